/*
 * Shared long operator that returns its input unchanged through
 * FailableLongOperators.identityUnchecked; andThen and compose build new composite operators
 * around this instance and reject a null argument.
 */
package app.failable;

public final class LongIdentityOperator implements FailableLongOperator {
    public static final LongIdentityOperator INSTANCE = new LongIdentityOperator();

    @Override
    public FailableLongOperator andThen(FailableLongOperator after) {
        return FailableLongOperators.andThen(this, after);
    }

    @Override
    public final long applyAsLong(long value) { return FailableLongOperators.identityUnchecked(value);
    }

    @Override
    public FailableLongOperator compose(FailableLongOperator before) {
        return FailableLongOperators.compose(this, before);
    }
}
