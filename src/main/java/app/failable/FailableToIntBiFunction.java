/*
 * Defines a two-argument int function that may throw E; FUNCTION yields 0 for any arguments.
 */
package app.failable;

@FunctionalInterface
public interface FailableToIntBiFunction<T, U, E extends Throwable> {
    FailableToIntBiFunction FUNCTION = FailableToIntBiFunctions::applyUnchecked;

    int applyAsInt(T t, U u) throws E;
}
