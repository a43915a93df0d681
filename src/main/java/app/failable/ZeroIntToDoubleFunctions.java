/*
 * Supplies the zero int-to-double function. FailableIntToDoubleFunction.ZERO is a method reference
 * to zeroAsDoubleUnchecked, and zeroFunction hands out that one object typed for any E.
 */
package app.failable;

/** Provides a basic zero/0 {@link FailableIntToDoubleFunction}
*/
public final class ZeroIntToDoubleFunctions {

    public static double zeroAsDouble(int t) throws Throwable {
        // The argument is ignored, so every int maps to 0.0.
        return 0D;
    }

    public static double zeroAsDoubleUnchecked(int t) {
        try {
            return zeroAsDouble(t);
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    public static <E extends Throwable> FailableIntToDoubleFunction<E> zeroFunction() {
        FailableIntToDoubleFunction<Throwable> temp = FailableIntToDoubleFunction.ZERO;
        // The unchecked cast is needed because ZERO is raw. The same shared object is returned
        // every time.
        return (FailableIntToDoubleFunction<E>)temp;
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable escapes undeclared.
        throw (T) thrown;
    }
}
