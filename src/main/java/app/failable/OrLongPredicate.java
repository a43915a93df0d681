/*
 * Long predicate node keeping two operands. Its test passes both, and the value, to
 * FailableLongPredicates.testOrUnchecked, which decides the result and evaluation order. The or,
 * and and negate methods give this node to FailableLongPredicates factories as the first argument,
 * so chains nest.
 */
package app.failable;

public final class OrLongPredicate implements FailableLongPredicate {

    public final FailableLongPredicate first, second;

    public OrLongPredicate(FailableLongPredicate first, FailableLongPredicate second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final FailableLongPredicate or(FailableLongPredicate other) {
        return FailableLongPredicates.or(this, other);
    }

    @Override
    public final FailableLongPredicate and(FailableLongPredicate other) {
        return FailableLongPredicates.and(this, other);
    }

    /**
     * This override declares no throws clause.
     */
    @Override
    public final boolean test(long value) {
        return FailableLongPredicates.testOrUnchecked(first, second, value);
    }

    @Override
    public final FailableLongPredicate negate() {
        return FailableLongPredicates.negate(this);
    }
}
