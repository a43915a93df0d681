/*
 * Node holding two long predicates. Its test hands both operands and the value to
 * FailableLongPredicates.testAndUnchecked, which fixes the result and the order of evaluation. The
 * composition methods pass this node as the first argument to FailableLongPredicates factories, so
 * chains nest.
 */
package app.failable;

public final class AndLongPredicate implements FailableLongPredicate {

    public final FailableLongPredicate first, second;

    public AndLongPredicate(FailableLongPredicate first, FailableLongPredicate second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final FailableLongPredicate or(FailableLongPredicate other) {
        return FailableLongPredicates.or(this, other);
    }

    @Override
    public final FailableLongPredicate and(FailableLongPredicate other) {
        return FailableLongPredicates.and(this, other);
    }

    /**
     * No throws clause here, whatever the operands declare.
     */
    @Override
    public final boolean test(long value) {
        return FailableLongPredicates.testAndUnchecked(first, second, value);
    }

    @Override
    public final FailableLongPredicate negate() {
        return FailableLongPredicates.negate(this);
    }
}
