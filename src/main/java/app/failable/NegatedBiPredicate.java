/*
 * Wraps one ComposableBiPredicate and inverts its result: test passes the wrapped predicate and
 * both arguments to ComposableBiPredicateKt.negateTestUnchecked. and, or and negate pass this
 * instance to the matching ComposableBiPredicateKt helpers. The wrapped predicate is a public
 * final field, set once in the constructor.
 */
package app.failable;

public final class NegatedBiPredicate implements ComposableBiPredicate {
    public final ComposableBiPredicate predicate;

    public NegatedBiPredicate(final ComposableBiPredicate predicate) {
        this.predicate = predicate;
    }

    @Override
    public ComposableBiPredicate and(ComposableBiPredicate other) { return ComposableBiPredicateKt.and(this, other);
    }

    @Override
    public ComposableBiPredicate or(ComposableBiPredicate other) {
        return ComposableBiPredicateKt.or(this, other);
    }

    @Override
    public ComposableBiPredicate negate() {
        return ComposableBiPredicateKt.negate(this);
    }

    @Override
    public final boolean test(Object t, Object u) {
        return ComposableBiPredicateKt.negateTestUnchecked(predicate, t, u);
    }
}
