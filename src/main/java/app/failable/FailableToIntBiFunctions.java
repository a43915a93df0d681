/*
 * Supplies the shared FailableToIntBiFunction.FUNCTION, which ignores both arguments and yields 0:
 * the interface constant points at applyUnchecked, which calls applyAsInt and rethrows any
 * throwable unchanged. noOp returns that shared constant cast to the caller's type parameters.
 */
package app.failable;

public final class FailableToIntBiFunctions {
    // Forces initialization of the interface constants.
    static {
        FailableToIntBiFunction function = FailableToIntBiFunction.FUNCTION;
    }

    @SuppressWarnings("unchecked")
    public static <T, U, E extends Throwable> FailableToIntBiFunction<T, U, E> noOp() {
        return FailableToIntBiFunction.FUNCTION;
    }

    public static int applyUnchecked(Object t, Object u) {
        try {
            return applyAsInt(t, u);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static int applyAsInt(Object t, Object u) throws Throwable {
        return 0;
    }

    // Rethrows the given throwable unchanged, bypassing checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
