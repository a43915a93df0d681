/*
 * Holds one shared identity operator: applyAsInt hands back its int argument unchanged, while
 * andThen and compose pass this operator and the other one to FailableIntOperators to build each
 * chain.
 */
package app.failable;

/** Holds the shared identity {@link FailableIntOperator}. */
public final class IntOperators {

    /** Returns its operand unchanged. */
    public static final FailableIntOperator IDENTITY = new FailableIntOperator() {
        @Override
        public int applyAsInt(int i) {
            return i;
        }

        @Override
        public FailableIntOperator andThen(FailableIntOperator after) {
            return FailableIntOperators.andThen(this, after);
        }

        @Override
        public FailableIntOperator compose(FailableIntOperator before) {
            return FailableIntOperators.compose(this, before);
        }
    };
}
