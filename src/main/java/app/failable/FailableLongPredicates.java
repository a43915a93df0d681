/*
 * Static helpers for long predicates: constant true and false tests, plus and, or and negate
 * combinators. The builder methods return wrapper objects, and the test helpers do the evaluation.
 * Each test helper that declares Throwable has an Unchecked twin that rethrows through rethrow, so
 * wrapper classes whose test declares nothing can still let the original exception out.
 */
package app.failable;

import java.util.Objects;

/** Class providing additional methods for a {@link FailableLongPredicate}
*/
public final class FailableLongPredicates {
    public static <E extends Throwable> FailableLongPredicate<E>  alwaysFalse() {
        // FALSE is raw-typed, so it converts to any E without an explicit cast. The same instance
        // is returned each time.
        return FailableLongPredicate.FALSE;
    }

    public static <E extends Throwable> FailableLongPredicate<E>  alwaysTrue() {
        return FailableLongPredicate.TRUE;
    }

    public static FailableLongPredicate and(FailableLongPredicate self, FailableLongPredicate other) {
        // Rejects a null operand when the combinator is built, not on the first test.
        Objects.requireNonNull(other);
        return new AndLongPredicate(self, other);
    }

    public static FailableLongPredicate negate(FailableLongPredicate self) {
        // There is no null check here, unlike and and or.
        return new NegatedLongPredicate(self);
    }

    public static FailableLongPredicate or(FailableLongPredicate self, FailableLongPredicate other) {
        Objects.requireNonNull(other);
        return new OrLongPredicate(self, other);
    }

    public static boolean testAnd(FailableLongPredicate self, FailableLongPredicate other, long t) throws Throwable {
        // Short-circuits: with self false for t=5, other is never tested and the result is false.
        return self.test(t) && other.test(t);
    }

    public static boolean testNegate(FailableLongPredicate self, long t) throws Throwable {
        // Inverts the result. An exception from self propagates instead of being inverted.
        return !self.test(t);
    }

    public static boolean testOr(FailableLongPredicate self, FailableLongPredicate other, long t) throws Throwable {
        // Short-circuits: with self true, other is never tested and the result is true.
        return self.test(t) || other.test(t);
    }

    public static boolean testAndUnchecked(FailableLongPredicate self, FailableLongPredicate other, long t) {
        try {
            return testAnd(self, other, t);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static boolean testNegateUnchecked(FailableLongPredicate self, long t) {
        try {
            return testNegate(self, t);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static boolean testOrUnchecked(FailableLongPredicate self, FailableLongPredicate other, long t) {
        try {
            return testOr(self, other, t);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static boolean testFalseUnchecked(long t) {
        try {
            return testFalse(t);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static boolean testTrueUnchecked(long t) {
        try {
            return testTrue(t);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static boolean testFalse(long t) throws Throwable {
        return false;
    }

    public static boolean testTrue(long t) throws Throwable {
        return true;
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable escapes undeclared. The return type lets
        // callers write throw rethrow(e).
        throw (T) thrown;
    }
}
