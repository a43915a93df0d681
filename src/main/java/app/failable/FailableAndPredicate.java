/*
 * Logical AND of two predicates held in public final fields. test delegates to FailablePredicates,
 * and or, and and negate wrap this object in new combinators from the same helper class.
 */
package app.failable;

public final class FailableAndPredicate implements FailablePredicate {

    public final FailablePredicate first;
    public final FailablePredicate second;

    public FailableAndPredicate(FailablePredicate first, FailablePredicate second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public FailablePredicate or(FailablePredicate other) {
        return FailablePredicates.or(this, other);
    }

    @Override
    public FailablePredicate and(FailablePredicate other) {
        return FailablePredicates.and(this, other);
    }

    @Override
    public FailablePredicate negate() {
        return FailablePredicates.negate(this);
    }

    @Override
    public final boolean test(Object t) {
        // Short-circuits: if first returns false, second is never tested. An exception from either
        // one propagates without being declared.
        return FailablePredicates.testAndUnchecked(first, second, t);
    }

}
