/*
 * Object predicate node keeping two FailablePredicate operands. Its test passes both, with the
 * value, to FailablePredicates.testOrUnchecked, and the composition methods give this node to
 * FailablePredicates factories as the first argument.
 */
package app.failable;

public final class OrPredicate implements FailablePredicate {

    public final FailablePredicate first, second;

    public OrPredicate(FailablePredicate first, FailablePredicate second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final FailablePredicate or(FailablePredicate other) {
        return FailablePredicates.or(this, other);
    }

    @Override
    public final FailablePredicate and(FailablePredicate other) {
        return FailablePredicates.and(this, other);
    }

    @Override
    public final FailablePredicate negate() {
        return FailablePredicates.negate(this);
    }

    /**
     * Whether the second operand runs is decided by testOrUnchecked, not here.
     */
    @Override
    public final boolean test(Object value) {
        return FailablePredicates.testOrUnchecked(first, second, value);
    }
}
