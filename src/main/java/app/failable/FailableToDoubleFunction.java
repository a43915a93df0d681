/*
 * Defines a T-to-double function that may throw E; FUNCTION references
 * DoubleFunctions.applyAsDouble.
 */
package app.failable;

@FunctionalInterface
public interface FailableToDoubleFunction<T, E extends Throwable> {
    FailableToDoubleFunction FUNCTION = DoubleFunctions::applyAsDouble;

    double applyAsDouble(T t) throws E;
}
