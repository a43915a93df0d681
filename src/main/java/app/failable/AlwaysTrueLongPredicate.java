/*
 * Stateless long predicate shared through its instance field. Its test hands the value to
 * FailableLongPredicates.testTrueUnchecked, and the or, and and negate methods pass this instance
 * as the first argument to FailableLongPredicates factories.
 */
package app.failable;

public final class AlwaysTrueLongPredicate implements FailableLongPredicate {

    public static final AlwaysTrueLongPredicate instance = new AlwaysTrueLongPredicate();

    @Override
    public final FailableLongPredicate or(FailableLongPredicate other) {
        return FailableLongPredicates.or(this, other);
    }

    @Override
    public final FailableLongPredicate and(FailableLongPredicate other) {
        return FailableLongPredicates.and(this, other);
    }

    /**
     * Overrides without a throws clause, so no checked exception is declared here.
     */
    @Override
    public final boolean test(long value) {
        return FailableLongPredicates.testTrueUnchecked(value);
    }

    @Override
    public final FailableLongPredicate negate() {
        return FailableLongPredicates.negate(this);
    }
}
