/*
 * Holds two double predicates and tests them as a logical OR through
 * FailableDoublePredicates.orUnchecked, whose short-circuit || runs second only when first returns
 * false; if first is value > 0 and the value is 5, second is never called. Throwables from either
 * predicate propagate unchanged.
 */
package app.failable;

public final class OrDoublePredicate implements FailableDoublePredicate {
    public final FailableDoublePredicate first;
    public final FailableDoublePredicate second;

    public OrDoublePredicate(FailableDoublePredicate first, FailableDoublePredicate second) {
        this.first = first;
        this.second = second;
    }


    @Override
    public FailableDoublePredicate and(FailableDoublePredicate other) {
        return FailableDoublePredicates.and(this, other);
    }

    @Override
    public FailableDoublePredicate or(FailableDoublePredicate other) {
        return FailableDoublePredicates.or(this, other);
    }

    @Override
    public final boolean test(double value) {
        return FailableDoublePredicates.orUnchecked(first, second, value);
    }

    @Override
    public FailableDoublePredicate negate() {
        return FailableDoublePredicates.negate(this);
    }
}
