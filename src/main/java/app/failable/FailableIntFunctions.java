package app.failable;

/**
 * Helpers for {@link ThrowingIntFunction}.
 */
public final class FailableIntFunctions {
    // Forces initialization of the interface constants.
    static {
        // Reading the non-constant field initializes ThrowingIntFunction before noOp returns
        // adapter.
        ThrowingIntFunction nop = ThrowingIntFunction.adapter;
    }

    @SuppressWarnings("unchecked")
    public static <R, E extends Throwable> ThrowingIntFunction<R, E> noOp() {
        return ThrowingIntFunction.adapter;
    }

    /**
     * Returns null for every int.
     */
    public static Object applyUnchecked(int value) {
        try {
            return applyNull(value);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static Object applyNull(int value) throws Throwable {
        return null;
    }

    // Rethrows the given throwable unchanged, bypassing checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
