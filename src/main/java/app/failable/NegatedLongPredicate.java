/*
 * Long predicate node keeping one inner predicate. Its test passes the inner and the value to
 * FailableLongPredicates.testNegateUnchecked, and or, and and negate pass this node to
 * FailableLongPredicates factories as the first argument.
 */
package app.failable;

public final class NegatedLongPredicate implements FailableLongPredicate {

    public final FailableLongPredicate inner;

    public NegatedLongPredicate(FailableLongPredicate inner) {
        this.inner = inner;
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
     * The result comes entirely from testNegateUnchecked; the inner is not read here.
     */
    @Override
    public final boolean test(long value) {
        return FailableLongPredicates.testNegateUnchecked(inner, value);
    }

    @Override
    public final FailableLongPredicate negate() {
        return FailableLongPredicates.negate(this);
    }
}
