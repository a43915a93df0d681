/*
 * Static helpers behind the predicate classes. and, or and negate build wrapper objects, and
 * testAnd, testOr and testNegate evaluate them. Each helper that declares Throwable has an
 * Unchecked twin that rethrows through rethrow, so the wrapper classes' test can stay undeclared
 * while the original exception still propagates.
 */
package app.failable;

import java.util.Objects;

/** Class providing additional methods for a {@link FailablePredicate}
*/
public final class FailablePredicates {

    public static FailablePredicate and(FailablePredicate self, FailablePredicate other) {
        // Rejects a null operand when the combinator is built, not on the first test.
        Objects.requireNonNull(other);
        return new FailableAndPredicate(self, other);
    }

    public static FailablePredicate or(FailablePredicate self, FailablePredicate other) {
        Objects.requireNonNull(other);
        return new OrPredicate(self, other);
    }

    public static FailablePredicate negate(FailablePredicate self) {
        // There is no null check here, unlike and and or.
        return new NegatedPredicate(self);
    }


    public static boolean testAnd(FailablePredicate self, FailablePredicate other, Object t) throws Throwable {
        // Short-circuits: when self is false, other is never tested, so other's side effects and
        // exceptions are skipped.
        return self.test(t) && other.test(t);
    }

    public static boolean testAndUnchecked(FailablePredicate self, FailablePredicate other, Object t) {
        try {
            return testAnd(self, other, t);
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    public static boolean testOr(FailablePredicate self, FailablePredicate other, Object t) throws Throwable {
        // Short-circuits: when self is true, other is never tested.
        return self.test(t) || other.test(t);
    }

    public static boolean testOrUnchecked(FailablePredicate self, FailablePredicate other, Object t) {
        try {
            return testOr(self, other, t);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static boolean testNegate(FailablePredicate self, Object t) throws Throwable {
        // An exception from self propagates rather than being inverted.
        return !self.test(t);
    }

    public static boolean testNegateUnchecked(FailablePredicate self, Object t) {
        try {
            return testNegate(self, t);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static <T, E extends Throwable> FailablePredicate<T,E> falsePredicate() {
        // Returns the one shared FALSE instance for any T and E, through an unchecked cast.
        return (FailablePredicate<T, E>) FailablePredicate.FALSE;
    }

    public static <T, E extends Throwable> FailablePredicate<T,E> truePredicate() {
        return (FailablePredicate<T, E>) FailablePredicate.TRUE;
    }

    /**
     * Used by FalsePredicate2.test. The argument is ignored, null included.
     */
    public static boolean alwaysFalse(Object t) throws Throwable {
        return false;
    }

    public static boolean alwaysTrue(Object t) throws Throwable {
        return true;
    }

    public static boolean alwaysFalseUnchecked(Object t) {
        try {
            return alwaysFalse(t);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static boolean alwaysTrueUnchecked(Object t) {
        try {
            return alwaysTrue(t);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable escapes undeclared. The return type lets
        // callers write throw rethrow(e).
        throw (T) thrown;
    }
}
