package app.failable;

/**
 * A {@link java.util.function.DoubleBinaryOperator} that can throw.
 */
@FunctionalInterface
public interface FailableDoubleBinaryOperator<E extends Throwable> {
    /**
     * Same shape as DoubleBinaryOperator.applyAsDouble, but may throw E.
     */
    double applyAsDouble(double left, double right) throws E;
}
