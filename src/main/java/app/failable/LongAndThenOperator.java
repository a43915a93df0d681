/*
 * Holds two long operators as one operator. applyAsLong hands both operators and the value to
 * FailableLongOperators.composeApplyUnchecked, and andThen or compose wrap this whole pair again
 * through FailableLongOperators.
 */
package app.failable;

/**
 * Pairs two long operators for andThen-style chaining: first runs, then second on its result.
 */
public final class LongAndThenOperator implements FailableLongOperator {

    /**
     * Public and final, so code holding a chain can read both halves. The constructor stores them
     * without null checks.
     */
    public final FailableLongOperator first, second;

    public LongAndThenOperator(FailableLongOperator first, FailableLongOperator second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public FailableLongOperator andThen(FailableLongOperator after) {
        return FailableLongOperators.andThen(this, after);
    }

    @Override
    public final long applyAsLong(long value) {
        return FailableLongOperators.composeApplyUnchecked(first, second, value);
    }

    @Override
    public FailableLongOperator compose(FailableLongOperator before) {
        return FailableLongOperators.compose(this, before);
    }
}
