/*
 * Shared bi-predicate that answers false for any pair of arguments. The and, or and negate methods
 * each wrap this instance in a new node built by ComposableBiPredicateKt, so for example negate()
 * gives a NegatedBiPredicate, not alwaysTrue.
 */
package app.failable;

public final class AlwaysFalseBiPredicate implements ComposableBiPredicate {

    public static final AlwaysFalseBiPredicate instance = new AlwaysFalseBiPredicate();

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
     * Both arguments are ignored, so nulls also give false.
     */
    @Override
    public final boolean test(Object t, Object u) {
        return ComposableBiPredicateKt.testFalseUnchecked(t, u);
    }
}
