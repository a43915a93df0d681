package app.failable;

/**
 * Internal implementation of a composed predicate.
 */
public final class AndBiPredicate implements ComposableBiPredicate {
    /**
     * Set once in the constructor, with no null checks.
     */
    public final ComposableBiPredicate first;
    public final ComposableBiPredicate second;

    /**
     * Initializes a new composable predicate of {@code first} and {@code second}.
     *
     * @param first the first predicate to evaluate among the composed
     * @param second the second predicate to evaluate among the composed
     */
    public AndBiPredicate(final ComposableBiPredicate first, final ComposableBiPredicate second) {
        this.first = first;
        this.second = second;
    }

    /**
     * and, or and negate return new wrappers and leave this object unchanged.
     */
    @Override
    public ComposableBiPredicate and(ComposableBiPredicate other) {
        return ComposableBiPredicateKt.and(this, other);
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
        return ComposableBiPredicateKt.andTestUnchecked(first, second, t, u);
    }
}
