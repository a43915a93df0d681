/*
 * Backs ThrowingObjLongConsumer.adapter. Its accept reaches acceptUnchecked, which runs
 * acceptChecked and passes any throwable on unchanged through rethrow. getAdapter hands out the
 * one shared constant, typed for the caller's T and E.
 */
package app.failable;

@SuppressWarnings("unchecked")
public final class ThrowingObjLongConsumerKt {
    static {
        // Reading the constant initializes the interface.
        ThrowingObjLongConsumer adapter = ThrowingObjLongConsumer.adapter;
    }

    public static <T, E extends Throwable> ThrowingObjLongConsumer<T, E> getAdapter() {
        return ThrowingObjLongConsumer.adapter;
    }

    public static void acceptUnchecked(Object t, long value) {
        try {
            acceptChecked(t, value);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Does nothing, so adapter.accept(null, Long.MAX_VALUE) simply returns.
     */
    public static void acceptChecked(Object t, long value) throws Throwable {

    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
