/*
 * Supplies the zero long-to-double function. FailableLongToDoubleFunction.ZERO is a method
 * reference to zeroAsDoubleUnchecked, and zeroFunction hands out that one object typed for any E.
 */
package app.failable;

/** Provides a basic zero/0 {@link FailableLongToDoubleFunction}
*/
public final class ZeroLongToDoubleFunctions {

    public static double zeroAsDouble(long t) throws Throwable {
        // The argument is ignored, so every long maps to 0.0.
        return 0D;
    }

    public static double zeroAsDoubleUnchecked(long t) {
        try {
            return zeroAsDouble(t);
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    public static <E extends Throwable> FailableLongToDoubleFunction<E> zeroFunction() {
        FailableLongToDoubleFunction<Throwable> temp = FailableLongToDoubleFunction.ZERO;
        // The unchecked cast is needed because ZERO is raw. The same shared object is returned
        // every time.
        return (FailableLongToDoubleFunction<E>)temp;
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable escapes undeclared.
        throw (T) thrown;
    }
}
