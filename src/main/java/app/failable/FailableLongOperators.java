/*
 * Static helpers behind the long operators: andThen and compose wrap two operators in
 * LongAndThenOperator or LongComposedOperator, composeApply and applyCompose run a pair in
 * opposite orders, and the Unchecked wrappers call the throwing helpers and rethrow any throwable
 * unchanged without declaring it.
 */
package app.failable;

import java.util.Objects;

public final class FailableLongOperators {

    // Forces initialization of the interface constants.
    static {
        FailableLongOperator identity = FailableLongOperator.IDENTITY;
    }

    public static FailableLongOperator andThen(FailableLongOperator outer, final FailableLongOperator after) {
        // A null after fails here rather than when the composite later runs.
        Objects.requireNonNull(after);

        return new LongAndThenOperator(outer, after);
    }

    public static FailableLongOperator compose(FailableLongOperator outer, final FailableLongOperator before) {
        // Only before is checked for null.
        Objects.requireNonNull(before);

        return new LongComposedOperator(outer, before);
    }

    /**
     * Runs current first and passes its result to before; with current as x + 1 and before as x *
     * 2, input 3 gives (3 + 1) * 2 = 8.
     */
    public static long composeApply(FailableLongOperator current, FailableLongOperator before, long beforeD) throws Throwable {
        return before.applyAsLong(
                current.applyAsLong(beforeD)
        );
    }

    /**
     * Runs before first and passes its result to current; with the same pair, input 3 gives 3 * 2
     * + 1 = 7.
     */
    public static long applyCompose(FailableLongOperator current, FailableLongOperator before, long afterD) throws Throwable {
        return current.applyAsLong(
                before.applyAsLong(
                        afterD
                )
        );
    }

    /**
     * This and defaultOperator return the same object, since IDENTITY is
     * LongIdentityOperator.INSTANCE.
     */
    public static <E extends Throwable> FailableLongOperator<E> identityOperator() { return LongIdentityOperator.INSTANCE;
    }

    public static <E extends Throwable> FailableLongOperator<E> defaultOperator() {
        return FailableLongOperator.IDENTITY;
    }

    /**
     * Ignores value and returns 0 through zeroValue.
     */
    public static long applyUnchecked(long value) {
        try {
            return zeroValue(value);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static long applyComposeUnchecked(FailableLongOperator current, FailableLongOperator before, long afterD) {
        try {
            return applyCompose(current, before, afterD);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static long composeApplyUnchecked(FailableLongOperator current, FailableLongOperator before, long beforeD) {
        try {
            return composeApply(current, before, beforeD);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Returns value unchanged; LongIdentityOperator.applyAsLong calls this.
     */
    public static long identityUnchecked(long value) {
        try {
            return identityValue(value);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }
    
    public static long identityValue(long value) throws Throwable {
        return value;
    }

    public static long zeroValue(long value) throws Throwable {
        return 0;
    }

    // Rethrows the given throwable unchanged, bypassing checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
