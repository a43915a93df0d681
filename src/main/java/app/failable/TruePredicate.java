/*
 * Shared double predicate whose test is true for every value, through
 * FailableDoublePredicates.trueValue. and, or and negate wrap this instance in new composites
 * instead of simplifying, so INSTANCE.and(p) still evaluates p.
 */
package app.failable;

/**
 * Predicate that always yields true.
 */
public final class TruePredicate implements FailableDoublePredicate {
    public static final TruePredicate INSTANCE = new TruePredicate();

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
        return FailableDoublePredicates.trueValue(value);
    }

    @Override
    public FailableDoublePredicate negate() {
        return FailableDoublePredicates.negate(this);
    }
}
