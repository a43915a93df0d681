/*
 * Double-to-int function that may throw E; adapter is a shared raw instance backed by
 * ThrowingDoubleToIntFunctionKt.applyUnchecked.
 */
package app.failable;

@FunctionalInterface
public interface ThrowingDoubleToIntFunction<E extends Throwable> {
    ThrowingDoubleToIntFunction adapter = ThrowingDoubleToIntFunctionKt::applyUnchecked;

    int applyAsInt(double value) throws E;
}
