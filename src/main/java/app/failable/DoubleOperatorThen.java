/*
 * Double operator node storing two operands, like DoubleOperatorCompose except that applyAsDouble
 * forwards first, second and the operand to DoubleUnaryOperators.applyAndThenUnchecked. Its
 * compose and andThen pass this node to DoubleUnaryOperators factories as the first argument.
 */
package app.failable;

public final class DoubleOperatorThen implements FailableDoubleUnaryOperator {

    public final FailableDoubleUnaryOperator first, second;

    public DoubleOperatorThen(FailableDoubleUnaryOperator first, FailableDoubleUnaryOperator second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final FailableDoubleUnaryOperator compose(FailableDoubleUnaryOperator before) {
        return DoubleUnaryOperators.compose(this, before);
    }

    /**
     * Operand order and result are decided by applyAndThenUnchecked; this method adds nothing.
     */
    @Override
    public final double applyAsDouble(double operand) {
        return DoubleUnaryOperators.applyAndThenUnchecked(first, second, operand);
    }

    @Override
    public final FailableDoubleUnaryOperator andThen(FailableDoubleUnaryOperator after) {
        return DoubleUnaryOperators.andThen(this, after);
    }
}
