/*
 * Node of an int predicate tree that is true only when both operands are. The second operand runs
 * only after the first returns true, so its side effects and exceptions occur only then. Chaining
 * nests rather than flattens: a.and(b).and(c) becomes AndIntPredicate(AndIntPredicate(a, b), c).
 */
package app.failable;

public final class AndIntPredicate implements ComposableIntPredicate {

    public final ComposableIntPredicate first, second;

    /**
     * Stores the operands without null checks; ComposableIntPredicateKt.and checks only the right
     * operand.
     */
    public AndIntPredicate(ComposableIntPredicate first, ComposableIntPredicate second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final ComposableIntPredicate and(ComposableIntPredicate other) {
        return ComposableIntPredicateKt.and(this, other);
    }

    /**
     * Example: first true and second false gives false; first false gives false and second is
     * never called.
     */
    @Override
    public final boolean test(int value) {
        return ComposableIntPredicateKt.andTestUnchecked(first, second, value);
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
