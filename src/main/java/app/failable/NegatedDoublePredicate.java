/*
 * test returns whatever FailableDoublePredicates.negateUnchecked gives for the wrapped predicate
 * and the value. and, or and negate each build a new predicate around this one through
 * FailableDoublePredicates.
 */
package app.failable;

/**
 * Wrapper over one double predicate. The constructor stores inner as given, with no null check.
 */
public final class NegatedDoublePredicate implements FailableDoublePredicate {

    public final FailableDoublePredicate inner;

    public NegatedDoublePredicate(FailableDoublePredicate inner) {
        this.inner = inner;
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
        return FailableDoublePredicates.negateUnchecked(inner, value);
    }

    @Override
    public FailableDoublePredicate negate() {
        // Wraps this object again rather than handing back inner, so a double negation goes
        // through two wrappers.
        return FailableDoublePredicates.negate(this);
    }
}
