package app.failable;

import java.util.Objects;

public final class FailableDoublePredicates {
    // Forces initialization of the interface constants.
    static {
        // Reading the non-constant field initializes FailableDoublePredicate before its constants
        // are used.
        FailableDoublePredicate alwaysTrue = FailableDoublePredicate.ALWAYS_TRUE;
    }

    public static FailableDoublePredicate or(FailableDoublePredicate current, final FailableDoublePredicate other) {
        // A null other fails here with NullPointerException. current is not checked.
        Objects.requireNonNull(other);
        return new OrDoublePredicate(current, other);
    }

    /**
     * Unlike and and or, this does no null check.
     */
    public static FailableDoublePredicate negate(FailableDoublePredicate current) {
        return new NegatedDoublePredicate(current);
    }

    public static FailableDoublePredicate and(FailableDoublePredicate current, final FailableDoublePredicate other) {
        Objects.requireNonNull(other);
        return new AndDoublePredicate(current, other);
    }

    /**
     * Short-circuits: second runs only when first is true. For 0.5 with a first test of v > 1,
     * second is never called.
     */
    public static boolean andTest(FailableDoublePredicate first, FailableDoublePredicate second, double value) throws  Throwable {
        return first.test(value) && second.test(value);
    }

    public static boolean negateTest(FailableDoublePredicate original, double value) throws  Throwable {
        return !original.test(value);
    }

    /**
     * Short-circuits: second runs only when first is false, so its side effects and throws happen
     * only then.
     */
    public static boolean orTest(FailableDoublePredicate first, FailableDoublePredicate second, double value) throws  Throwable {
        return first.test(value) || second.test(value);
    }

    public static <E extends java.lang.Throwable> FailableDoublePredicate<E> alwaysFalseOperator() { return FailableDoublePredicate.ALWAYS_FALSE;
    }

    public static <E extends Throwable> FailableDoublePredicate<E> alwaysTrueOperator() {
        return FailableDoublePredicate.ALWAYS_TRUE;
    }

    /**
     * Checked throwables from either predicate escape unwrapped and undeclared.
     */
    public static boolean orUnchecked(FailableDoublePredicate first, FailableDoublePredicate second, double value) {
        try {
            return orTest(first, second, value);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static boolean negateUnchecked(FailableDoublePredicate original, double value) {
        try {
            return negateTest(original, value);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static boolean andUnchecked(FailableDoublePredicate first, FailableDoublePredicate second, double value) {
        try {
            return andTest(first, second, value);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * trueResult only returns, so the catch is never reached.
     */
    public static boolean trueValue(double value) {
        try {
            return trueResult(value);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static boolean falseValue(double value) {
        try {
            return falseResult(value);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Always false as a result.
     *
     * @param value the value being checked to determine the result
     * @return always false with no regard to the value provided as the parameter.
     */

    public static boolean falseResult(double value) throws  Throwable {
        return false;
    }

    /**
     * Always true as a result.
     *
     * @param value the value being checked to determine the result
     * @return always true with no regard to the value provided as the parameter.
     */

    public static boolean trueResult(double value) throws  Throwable {
        return true;
    }

    // Rethrows the given throwable unchanged, bypassing checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
