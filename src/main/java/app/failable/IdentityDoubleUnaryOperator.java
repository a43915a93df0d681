/*
 * Double operator that returns its operand, shared as IDENTITY. Chaining goes through
 * DoubleUnaryOperators, which builds wrapper objects rather than returning the other operator
 * directly.
 */
package app.failable;

public final class IdentityDoubleUnaryOperator implements FailableDoubleUnaryOperator {

    public static final IdentityDoubleUnaryOperator IDENTITY = new IdentityDoubleUnaryOperator();

    @Override
    public FailableDoubleUnaryOperator andThen(FailableDoubleUnaryOperator before) {
        return DoubleUnaryOperators.andThen(this, before);
    }

    @Override
    public final double applyAsDouble(double operand) {
        // Returns the operand unchanged, so NaN and -0.0 pass through as they are.
        return DoubleUnaryOperators.identityValueUnchecked(operand);
    }

    @Override
    public FailableDoubleUnaryOperator compose(FailableDoubleUnaryOperator after) {
        return DoubleUnaryOperators.compose(this, after);
    }
}
