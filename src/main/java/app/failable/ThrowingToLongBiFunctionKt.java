/*
 * Backs ThrowingToLongBiFunction.adapter. The adapter's applyAsLong calls applyUnchecked, which
 * calls applyChecked and rethrows any throwable without wrapping it. getAdapter returns the same
 * raw constant cast to the caller's T, U and E.
 */
package app.failable;

@SuppressWarnings("unchecked")
public final class ThrowingToLongBiFunctionKt {
    static {
        // Reading the constant initializes the interface.
        ThrowingToLongBiFunction adapter = ThrowingToLongBiFunction.adapter;
    }

    public static <T, U, E extends Throwable> ThrowingToLongBiFunction<T, U, E> getAdapter() {
        return ThrowingToLongBiFunction.adapter;
    }

    public static long applyUnchecked(Object t, Object u) {
        try {
            return applyChecked(t, u);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Ignores both arguments and returns 0, so adapter.applyAsLong("a", null) gives 0.
     */
    public static long applyChecked(Object t, Object u) throws Throwable {
        return 0;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
