/*
 * Supplies ThrowingToLongFunction.adapter. Its applyAsLong reaches applyUnchecked, which runs
 * applyChecked and, if that throws, rethrows the same throwable unchanged. getAdapter returns the
 * shared constant typed for the caller's T and E.
 */
package app.failable;

@SuppressWarnings("unchecked")
public final class ThrowingToLongFunctionKt {
    static {
        // Reading the constant initializes the interface.
        ThrowingToLongFunction adapter = ThrowingToLongFunction.adapter;
    }

    public static <T, E extends Throwable> ThrowingToLongFunction<T, E> getAdapter() {
        return ThrowingToLongFunction.adapter;
    }

    public static long applyUnchecked(Object value) {
        try {
            return applyChecked(value);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Returns 0 for any argument, null included, so the adapter maps every value to 0.
     */
    public static long applyChecked(Object value) throws Throwable {
        return 0;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
