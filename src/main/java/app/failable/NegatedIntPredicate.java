/*
 * Int predicate node that inverts its inner predicate through
 * ComposableIntPredicateKt.negateTestUnchecked. An exception from the inner propagates unchanged
 * and produces no result. Composition methods wrap this node in new AndIntPredicate,
 * OrIntPredicate or NegatedIntPredicate objects.
 */
package app.failable;

public final class NegatedIntPredicate implements ComposableIntPredicate {

    public final ComposableIntPredicate inner;

    public NegatedIntPredicate(ComposableIntPredicate inner) {
        this.inner = inner;
    }

    @Override
    public final ComposableIntPredicate and(ComposableIntPredicate other) {
        return ComposableIntPredicateKt.and(this, other);
    }

    /**
     * For example, an inner alwaysTrue gives false for every value.
     */
    @Override
    public final boolean test(int value) {
        return ComposableIntPredicateKt.negateTestUnchecked(inner, value);
    }

    @Override
    public final ComposableIntPredicate or(ComposableIntPredicate other) {
        return ComposableIntPredicateKt.or(this, other);
    }

    /**
     * No unwrapping: p.negate().negate() is two nested nodes that answer like p but call it
     * through both layers.
     */
    @Override
    public final ComposableIntPredicate negate() {
        return ComposableIntPredicateKt.negate(this);
    }
}
