/*
 * Unary double operator whose applyAsDouble may throw E. ZERO refers to ZeroDoubleUnaryOperator's
 * shared instance, and andThen and compose return chained operators.
 */
package app.failable;

/**
 * A {@link java.util.function.DoubleUnaryOperator} that can throw.
 */
public interface FailableDoubleUnaryOperator<E extends Throwable> {
    public static FailableDoubleUnaryOperator ZERO = ZeroDoubleUnaryOperator.ZERO2;

    double applyAsDouble(double operand) throws E;

    /**
     * Implementations in view apply this operator first, then the argument.
     */
    FailableDoubleUnaryOperator<E> andThen(FailableDoubleUnaryOperator<E> before);

    FailableDoubleUnaryOperator<E> compose(FailableDoubleUnaryOperator<E> after);
}
