/*
 * Bi-predicate node that is true when either operand is true. The second operand is tested only
 * after the first returns false, and an exception from either operand propagates unchanged. The
 * composition methods wrap this node in new ComposableBiPredicateKt nodes.
 */
package app.failable;

public final class OrBiPredicate implements ComposableBiPredicate {

    public final ComposableBiPredicate first, second;

    public OrBiPredicate(ComposableBiPredicate first, ComposableBiPredicate second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final ComposableBiPredicate and(ComposableBiPredicate other) {
        return ComposableBiPredicateKt.and(this, other);
    }

    @Override
    public final ComposableBiPredicate or(ComposableBiPredicate other) {
        return ComposableBiPredicateKt.or(this, other);
    }

    @Override
    public final ComposableBiPredicate negate() {
        return ComposableBiPredicateKt.negate(this);
    }

    /**
     * Example: with first as alwaysTrue, the result is true and second is never called.
     */
    @Override
    public final boolean test(Object t, Object u) {
        return ComposableBiPredicateKt.orTestUnchecked(first, second, t, u);
    }
}
