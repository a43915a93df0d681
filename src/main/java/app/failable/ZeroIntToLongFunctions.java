/*
 * Supplies the zero int-to-long function. FailableIntToLongFunction.ZERO is a method reference to
 * zeroAsLongUnchecked, and zeroFunction hands out that one object typed for any E.
 */
package app.failable;

/** Provides a basic zero/0 {@link FailableIntToLongFunction}
*/
public final class ZeroIntToLongFunctions {

    public static long zeroAsLong(int t) throws Throwable {
        // The argument is ignored, so every int maps to 0L.
        return 0L;
    }

    public static long zeroAsLongUnchecked(int t) {
        try {
            return zeroAsLong(t);
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    public static <E extends Throwable> FailableIntToLongFunction<E> zeroFunction() {
        FailableIntToLongFunction<Throwable> temp = FailableIntToLongFunction.ZERO;
        // The unchecked cast is needed because ZERO is raw. The same shared object is returned
        // every time.
        return (FailableIntToLongFunction<E>)temp;
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable escapes undeclared.
        throw (T) thrown;
    }
}
