/*
 * Object predicate node keeping one inner FailablePredicate. Its test forwards the inner and the
 * value to FailablePredicates.testNegateUnchecked, and or, and and negate give this node to
 * FailablePredicates factories as the first argument.
 */
package app.failable;

public final class NegatedPredicate implements FailablePredicate {

    public final FailablePredicate inner;

    public NegatedPredicate(FailablePredicate inner) {
        this.inner = inner;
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
     * Declares no checked exception, whatever the inner may throw.
     */
    @Override
    public final boolean test(Object value) {
        return FailablePredicates.testNegateUnchecked(inner, value);
    }
}
