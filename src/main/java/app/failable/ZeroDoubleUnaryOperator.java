/*
 * Double operator that always yields zero, shared as ZERO2 and referenced by
 * FailableDoubleUnaryOperator.ZERO. Chaining goes through DoubleUnaryOperators.
 */
package app.failable;

public final class ZeroDoubleUnaryOperator implements FailableDoubleUnaryOperator {

    public static final ZeroDoubleUnaryOperator ZERO2 = new ZeroDoubleUnaryOperator();

    @Override
    public FailableDoubleUnaryOperator andThen(FailableDoubleUnaryOperator before) {
        return DoubleUnaryOperators.andThen(this, before);
    }

    @Override
    public final double applyAsDouble(double operand) {
        // Returns 0 for every operand, including NaN and infinities.
        return DoubleUnaryOperators.zeroValueUnchecked(operand);
    }

    @Override
    public FailableDoubleUnaryOperator compose(FailableDoubleUnaryOperator after) {
        return DoubleUnaryOperators.compose(this, after);
    }
}
