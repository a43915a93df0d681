package app.failable;

public final class FailableToIntFunctions {
    // Forces initialization of the interface constants.
    static {
        // Reading the non-constant field initializes ThrowingToIntFunction before noOp returns
        // adapter.
        ThrowingToIntFunction nop = ThrowingToIntFunction.adapter;
    }

    /**
     * Returns the shared {@link ThrowingToIntFunction}.
     * @param <T> the input type
     * @param <E> the thrown exception (should extend {@link Throwable})
     * @return the shared function
     */
    @SuppressWarnings("unchecked")
    public static <T, E extends Throwable> ThrowingToIntFunction<T,E> noOp() {
        return ThrowingToIntFunction.adapter;
    }

    /**
     * Returns 0 for any input, null included.
     */
    public static int applyUnchecked(Object t) {
        try {
            return applyAsInt(t);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static int applyAsInt(Object t) throws  Throwable {
        return 0;
    }

    // Rethrows the given throwable unchanged, bypassing checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
