/*
 * Constant-false predicate, shared through FALSE2 and FailablePredicate.FALSE. Combinators return
 * new wrappers from FailablePredicates rather than simplifying, so and with anything still builds
 * an AND object.
 */
package app.failable;

public final class FalsePredicate2 implements FailablePredicate {

    public static final FalsePredicate2 FALSE2 = new FalsePredicate2();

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
        // Returns false for any argument, null included.
        return FailablePredicates.alwaysFalseUnchecked(t);
    }
}
