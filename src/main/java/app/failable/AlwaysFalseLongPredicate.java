/*
 * Stateless long predicate shared through its instance field. Its test forwards the value to
 * FailableLongPredicates.testFalseUnchecked, and or, and and negate pass this instance as the
 * first argument to the matching FailableLongPredicates factory.
 */
package app.failable;

public final class AlwaysFalseLongPredicate implements FailableLongPredicate {

    public static final AlwaysFalseLongPredicate instance = new AlwaysFalseLongPredicate();

    @Override
    public final FailableLongPredicate or(FailableLongPredicate other) {
        return FailableLongPredicates.or(this, other);
    }

    @Override
    public final FailableLongPredicate and(FailableLongPredicate other) {
        return FailableLongPredicates.and(this, other);
    }

    /**
     * Declares no throws clause, so callers holding this concrete type handle no checked
     * exception.
     */
    @Override
    public final boolean test(long value) {
        return FailableLongPredicates.testFalseUnchecked(value);
    }

    @Override
    public final FailableLongPredicate negate() {
        return FailableLongPredicates.negate(this);
    }
}
