/*
 * Shared double predicate whose test is false for every value, through
 * FailableDoublePredicates.falseValue. and, or and negate wrap this instance in new composite
 * predicates instead of simplifying, so INSTANCE.negate() yields a NegatedDoublePredicate and
 * INSTANCE.or(p) an OrDoublePredicate.
 */
package app.failable;

/**
 * Predicate that always yields false.
 */
public final class FalsePredicate implements FailableDoublePredicate {
    /**
     * Shared instance.
     */
    public static final FalsePredicate INSTANCE = new FalsePredicate();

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
        return FailableDoublePredicates.falseValue(value);
    }

    @Override
    public FailableDoublePredicate negate() {
        return FailableDoublePredicates.negate(this);
    }
}
