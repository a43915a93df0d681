/*
 * Static helpers behind the int predicate nodes AndIntPredicate, OrIntPredicate and
 * NegatedIntPredicate. Their and, or and negate methods call the factories here, and their test
 * methods call the Unchecked wrappers, which run the checked logic and rethrow failures unchanged.
 * Trace: alwaysTrue.and(alwaysFalse).negate().test(7) goes through negateTestUnchecked, then
 * andTest on true and false, giving false, and is negated to true.
 */
package app.failable;

import java.util.Objects;

@SuppressWarnings("unchecked")
public final class ComposableIntPredicateKt {
    static {
        // Reading the constant initializes the interface.
        ComposableIntPredicate alwaysFalse = ComposableIntPredicate.alwaysFalse;
    }

    /**
     * The null check on other runs before construction, so a bad operand fails at build time with
     * NullPointerException.
     */
    public static ComposableIntPredicate and(ComposableIntPredicate receiver, ComposableIntPredicate other) {
        Objects.requireNonNull(other);
        return new AndIntPredicate(receiver, other);
    }

    /**
     * No simplification: negate on a NegatedIntPredicate wraps it again instead of returning its
     * inner.
     */
    public static ComposableIntPredicate negate(ComposableIntPredicate receiver) {
        return new NegatedIntPredicate(receiver);
    }

    public static ComposableIntPredicate or(ComposableIntPredicate receiver, ComposableIntPredicate other) {
        Objects.requireNonNull(other);
        return new OrIntPredicate(receiver, other);
    }

    /**
     * Short-circuits: other is skipped when receiver returns false, so any exception from other
     * can only arise after receiver returned true.
     */
    public static boolean andTest(ComposableIntPredicate receiver, ComposableIntPredicate other, int value) throws Throwable {
        return receiver.test(value) && other.test(value);
    }

    public static boolean negateTest(ComposableIntPredicate receiver, int value) throws Throwable {
        return !receiver.test(value);
    }

    public static boolean orTest(ComposableIntPredicate receiver, ComposableIntPredicate other, int value) throws Throwable {
        // Short-circuits: other runs only when receiver returns false.
        return receiver.test(value) || other.test(value);
    }

    public static boolean testFalse(int value) throws Throwable {
        return false;
    }

    public static boolean testTrue(int value) throws Throwable {
        return true;
    }

    /**
     * One raw instance is returned for every E, which works because it never throws.
     */
    public static <E extends Throwable> ComposableIntPredicate<E> getAlwaysFalse() {
        return ComposableIntPredicate.alwaysFalse;
    }

    public static <E extends Throwable> ComposableIntPredicate<E> getAlwaysTrue() {
        return ComposableIntPredicate.alwaysTrue;
    }

    public static boolean testTrueUnchecked(int value) {
        try {
            return testTrue(value);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Catches everything, checked exceptions and errors alike, and rethrows the same object so the
     * operand's failure reaches the caller unchanged.
     */
    public static boolean andTestUnchecked(ComposableIntPredicate first, ComposableIntPredicate second, int value) {
        try {
            return andTest(first, second, value);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static boolean orTestUnchecked(ComposableIntPredicate first, ComposableIntPredicate second, int value) {
        try {
            return orTest(first, second, value);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static boolean testFalseUnchecked(int value) {
        try {
            return testFalse(value);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * The inner's exception propagates as is; no value is produced in that case.
     */
    public static boolean negateTestUnchecked(ComposableIntPredicate receiver, int value) {
        try {
            return negateTest(receiver, value);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // No run-time check happens on the cast to T, so nothing is wrapped or converted; the
        // declared return type only lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
