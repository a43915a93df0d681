/*
 * Holds two double predicates and tests them as a logical AND, handing all work to static helpers
 * in FailableDoublePredicates. test calls andUnchecked, which evaluates first and then second only
 * if first was true, and rethrows any throwable unchanged without declaring it. and, or and negate
 * each build a new composite around this instance.
 */
package app.failable;

public final class AndDoublePredicate implements FailableDoublePredicate {
    public final FailableDoublePredicate first;
    public final FailableDoublePredicate second;

    public AndDoublePredicate(final FailableDoublePredicate first, final FailableDoublePredicate second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public FailableDoublePredicate and(FailableDoublePredicate other) { return FailableDoublePredicates.and(this, other);
    }

    @Override
    public FailableDoublePredicate or(FailableDoublePredicate other) {
        return FailableDoublePredicates.or(this, other);
    }

    @Override
    public final boolean test(double value) {
        return FailableDoublePredicates.andUnchecked(first, second, value);
    }

    @Override
    public FailableDoublePredicate negate() {
        return FailableDoublePredicates.negate(this);
    }
}
