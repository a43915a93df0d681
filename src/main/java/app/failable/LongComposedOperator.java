/*
 * Holds two long operators as one operator. applyAsLong hands both operators and the value to
 * FailableLongOperators.applyComposeUnchecked, and andThen or compose wrap this whole pair again
 * through FailableLongOperators.
 */
package app.failable;

/**
 * Pairs two long operators for compose-style chaining: second runs, then first on its result.
 */
public final class LongComposedOperator implements FailableLongOperator {

    /**
     * Public and final, so code holding a chain can read both halves. The constructor stores them
     * without null checks.
     */
    public final FailableLongOperator first, second;

    public LongComposedOperator(FailableLongOperator first, FailableLongOperator second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public FailableLongOperator andThen(FailableLongOperator after) {
        return FailableLongOperators.andThen(this, after);
    }

    @Override
    public final long applyAsLong(long value) {
        return FailableLongOperators.applyComposeUnchecked(first, second, value);
    }

    @Override
    public FailableLongOperator compose(FailableLongOperator before) {
        return FailableLongOperators.compose(this, before);
    }
}
