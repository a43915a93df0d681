/*
 * Static helpers behind the bi-predicate nodes. The factories build the composite nodes, the
 * checked test methods combine operand results with Java's short-circuit operators, and the
 * Unchecked variants call those and rethrow any throwable unchanged. Node classes call the
 * factories from and, or and negate, and call the Unchecked methods from test, which lets test
 * drop its throws clause. getAlwaysFalse and getAlwaysTrue return the interface constants under
 * whatever type arguments the caller infers.
 */
package app.failable;

import java.util.Objects;

/**
 * Covers the raw-to-generic returns of the getters and the cast inside rethrow.
 */
@SuppressWarnings("unchecked")
public final class ComposableBiPredicateKt {
    static {
        // Reading the constant initializes the interface.
        ComposableBiPredicate alwaysFalse = ComposableBiPredicate.alwaysFalse;
    }

    /**
     * A null other fails here with NullPointerException when the chain is built, not later inside
     * test; the callers shown pass this as the receiver.
     */
    public static ComposableBiPredicate and(ComposableBiPredicate receiver, ComposableBiPredicate other) {
        Objects.requireNonNull(other);
        return new AndBiPredicate(receiver, other);
    }

    /**
     * No null check and no unwrapping, so negating a negation adds a second layer.
     */
    public static ComposableBiPredicate negate(ComposableBiPredicate receiver) {
        return new NegatedBiPredicate(receiver);
    }

    public static ComposableBiPredicate or(ComposableBiPredicate receiver, ComposableBiPredicate other) {
        Objects.requireNonNull(other);
        return new OrBiPredicate(receiver, other);
    }

    /**
     * && skips other once receiver returns false, so other's side effects and exceptions happen
     * only when receiver is true; with alwaysFalse as receiver, other is never called.
     */
    public static boolean andTest(ComposableBiPredicate receiver, ComposableBiPredicate other, Object t, Object u) throws Throwable {
        return receiver.test(t, u) && other.test(t, u);
    }

    public static boolean negateTest(ComposableBiPredicate receiver, Object t, Object u) throws Throwable {
        return !receiver.test(t, u);
    }

    /**
     * || skips other once receiver returns true; other runs only when receiver returns false.
     */
    public static boolean orTest(ComposableBiPredicate receiver, ComposableBiPredicate other, Object t, Object u) throws Throwable {
        return receiver.test(t, u) || other.test(t, u);
    }

    /**
     * Parameters are unused, so null arguments are accepted; testTrue below behaves the same way.
     */
    public static boolean testFalse(Object t, Object u) throws Throwable {
        return false;
    }

    public static boolean testTrue(Object t, Object u) throws Throwable {
        return true;
    }

    /**
     * The same raw instance serves every T, U and E; this works because its test never reads its
     * arguments or throws.
     */
    public static <T, U, E extends Throwable> ComposableBiPredicate<T, U, E> getAlwaysFalse() {
        return ComposableBiPredicate.alwaysFalse;
    }

    public static <T, U, E extends Throwable> ComposableBiPredicate<T, U, E> getAlwaysTrue() {
        return ComposableBiPredicate.alwaysTrue;
    }

    /**
     * Each Unchecked wrapper catches Throwable and passes the same object on, checked or not,
     * without wrapping, so callers of a node's test see exactly what an operand threw.
     */
    public static boolean negateTestUnchecked(ComposableBiPredicate receiver, Object t, Object u) {
        try {
            return negateTest(receiver, t, u);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static boolean andTestUnchecked(ComposableBiPredicate first, ComposableBiPredicate second, Object t, Object u) {
        try {
            return andTest(first, second, t, u);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static boolean testTrueUnchecked(Object t, Object u) {
        try {
            return testTrue(t, u);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static boolean testFalseUnchecked(Object t, Object u) {
        try {
            return testFalse(t, u);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static boolean orTestUnchecked(ComposableBiPredicate first, ComposableBiPredicate second, Object t, Object u) {
        try {
            return orTest(first, second, t, u);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is not checked at run time, so the original throwable propagates as is.
        // The RuntimeException return type lets callers write throw rethrow(e) and need no return
        // after the catch, though this never returns normally.
        throw (T) thrown;
    }
}
