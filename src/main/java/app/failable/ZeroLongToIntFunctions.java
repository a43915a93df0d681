/*
 * Provides a zero-returning long-to-int helper and a zeroFunction accessor that hands out
 * FailableLongToIntFunction.ZERO typed for any E.
 */
package app.failable;

/** Provides a basic zero/0 {@link FailableLongToIntFunction}
*/
public final class ZeroLongToIntFunctions {

    public static int zeroAsInt(long t) throws Throwable {
        // The argument is ignored, so every long maps to 0.
        return 0;
    }

    public static int zeroAsIntUnchecked(long t) {
        try {
            return zeroAsInt(t);
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    public static <E extends Throwable> FailableLongToIntFunction<E> zeroFunction() {
        FailableLongToIntFunction<Throwable> temp  = FailableLongToIntFunction.ZERO;
        // The unchecked cast retypes the shared ZERO object for the caller's E.
        return (FailableLongToIntFunction<E>)temp;
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable escapes undeclared.
        throw (T) thrown;
    }
}
