/*
 * Int predicate node that is true when either operand is. It tests first, then tests second only
 * if first returned false, so second's side effects may be skipped. Chaining nests: a.or(b).or(c)
 * becomes OrIntPredicate(OrIntPredicate(a, b), c).
 */
package app.failable;

public final class OrIntPredicate implements ComposableIntPredicate {

    public final ComposableIntPredicate first, second;

    public OrIntPredicate(ComposableIntPredicate first, ComposableIntPredicate second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final ComposableIntPredicate and(ComposableIntPredicate other) {
        return ComposableIntPredicateKt.and(this, other);
    }

    /**
     * Example: first false and second true gives true; both false gives false after two calls.
     */
    @Override
    public final boolean test(int value) {
        return ComposableIntPredicateKt.orTestUnchecked(first, second, value);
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
