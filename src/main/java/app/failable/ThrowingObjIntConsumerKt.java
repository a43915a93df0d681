/*
 * Supplies ThrowingObjIntConsumer.adapter. The adapter's accept calls acceptUnchecked, which calls
 * acceptChecked and rethrows any throwable as the same object. getAdapter returns the shared
 * constant under the caller's T and E.
 */
package app.failable;

@SuppressWarnings("unchecked")
public final class ThrowingObjIntConsumerKt {
    static {
        // Reading the constant initializes the interface.
        ThrowingObjIntConsumer adapter = ThrowingObjIntConsumer.adapter;
    }

    public static <T, E extends Throwable> ThrowingObjIntConsumer<T, E> getAdapter() {
        return ThrowingObjIntConsumer.adapter;
    }

    public static void acceptUnchecked(Object t, int value) {
        try {
            acceptChecked(t, value);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Empty body, so adapter.accept(x, 3) has no effect and returns normally for any x, null
     * included.
     */
    public static void acceptChecked(Object t, int value) throws Throwable {

    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
