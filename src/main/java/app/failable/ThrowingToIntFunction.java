/*
 * Object-to-int function that may throw E; adapter delegates to
 * FailableToIntFunctions.applyUnchecked.
 */
package app.failable;

@FunctionalInterface
public interface ThrowingToIntFunction<T, E extends Throwable> {
    ThrowingToIntFunction adapter = FailableToIntFunctions::applyUnchecked;

    int applyAsInt(T value) throws E;
}
