/*
 * Int predicate that answers true for every value, shared through instance and
 * ComposableIntPredicate.alwaysTrue. alwaysTrue.or(p) builds an OrIntPredicate whose test returns
 * true without calling p, because orTest stops at the first true operand.
 */
package app.failable;

public final class AlwaysTrueIntPredicate implements ComposableIntPredicate {

    public static final AlwaysTrueIntPredicate instance = new AlwaysTrueIntPredicate();

    @Override
    public final ComposableIntPredicate and(ComposableIntPredicate other) {
        return ComposableIntPredicateKt.and(this, other);
    }

    @Override
    public final boolean test(int value) {
        return ComposableIntPredicateKt.testTrueUnchecked(value);
    }

    /**
     * alwaysTrue.and(p) still builds an AndIntPredicate, whose result then equals p's.
     */
    @Override
    public final ComposableIntPredicate or(ComposableIntPredicate other) {
        return ComposableIntPredicateKt.or(this, other);
    }

    @Override
    public final ComposableIntPredicate negate() {
        return ComposableIntPredicateKt.negate(this);
    }
}
