/*
 * Int predicate that answers false for every value, shared through instance and through
 * ComposableIntPredicate.alwaysFalse. Composing it builds full nodes: alwaysFalse.and(p) is an
 * AndIntPredicate whose test returns false without ever calling p.
 */
package app.failable;

public final class AlwaysFalseIntPredicate implements ComposableIntPredicate {

    public static final AlwaysFalseIntPredicate instance = new AlwaysFalseIntPredicate();

    @Override
    public final ComposableIntPredicate and(ComposableIntPredicate other) {
        return ComposableIntPredicateKt.and(this, other);
    }

    /**
     * Ignores the value, so any int from Integer.MIN_VALUE to Integer.MAX_VALUE gives false.
     */
    @Override
    public final boolean test(int value) {
        return ComposableIntPredicateKt.testFalseUnchecked(value);
    }

    @Override
    public final ComposableIntPredicate or(ComposableIntPredicate other) {
        return ComposableIntPredicateKt.or(this, other);
    }

    @Override
    public final ComposableIntPredicate negate() {
        return ComposableIntPredicateKt.negate(this);
    }
}
