/*
 * Two-argument function to long that may throw E; adapter is routed to
 * ThrowingToLongBiFunctionKt.applyUnchecked.
 */
package app.failable;

@FunctionalInterface
public interface ThrowingToLongBiFunction<T, U, E extends Throwable> {
    ThrowingToLongBiFunction adapter = ThrowingToLongBiFunctionKt::applyUnchecked;

    long applyAsLong(T t, U u) throws E;
}
