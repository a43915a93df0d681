/*
 * Backs ThrowingLongFunction.adapter: its apply calls invokeUnchecked, which runs invokeChecked
 * and rethrows any throwable unchanged. getAdapter exposes that constant typed for the caller's R
 * and E, and the cast to R is unchecked.
 */
package app.failable;

@SuppressWarnings("unchecked")
public final class ThrowingLongFunctionKt {
    static {
        // Reading the constant initializes the interface.
        ThrowingLongFunction adapter = ThrowingLongFunction.adapter;
    }

    public static <R, E extends Throwable> ThrowingLongFunction<R, E> getAdapter() {
        return ThrowingLongFunction.adapter;
    }

    public static Object invokeUnchecked(long value) {
        try {
            return invokeChecked(value);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Returns null for every input, so adapter.apply(5L) yields null whatever R the caller chose.
     */
    public static Object invokeChecked(long value) throws Throwable {
        return null;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
