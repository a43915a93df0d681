/*
 * Constant-true predicate, shared through TRUE2 and FailablePredicate.TRUE. Combinators return new
 * wrappers from FailablePredicates rather than simplifying, so or with anything still builds an OR
 * object.
 */
package app.failable;

public final class TruePredicate2 implements FailablePredicate {

    public static final TruePredicate2 TRUE2 = new TruePredicate2();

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
        // Returns true for any argument, null included.
        return FailablePredicates.alwaysTrueUnchecked(t);
    }
}
