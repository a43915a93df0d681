/*
 * Object-to-long function that may throw E; adapter forwards to
 * ThrowingToLongFunctionKt.applyUnchecked.
 */
package app.failable;

@FunctionalInterface
public interface ThrowingToLongFunction<T, E extends Throwable> {
    ThrowingToLongFunction adapter = ThrowingToLongFunctionKt::applyUnchecked;

    long applyAsLong(T value) throws E;
}
