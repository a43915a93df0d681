/*
 * Shared bi-predicate that answers true for any pair of arguments. Its composition methods always
 * build new nodes through ComposableBiPredicateKt, so negate() yields a NegatedBiPredicate
 * wrapping this instance rather than alwaysFalse.
 */
package app.failable;

public final class AlwaysTrueBiPredicate implements ComposableBiPredicate {

    public static final AlwaysTrueBiPredicate instance = new AlwaysTrueBiPredicate();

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
     * Arguments are never read, so (null, null) also gives true.
     */
    @Override
    public final boolean test(Object t, Object u) {
        return ComposableBiPredicateKt.testTrueUnchecked(t, u);
    }
}
