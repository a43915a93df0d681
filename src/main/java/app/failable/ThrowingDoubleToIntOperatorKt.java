/*
 * Supplies ThrowingDoubleToIntOperator.adapter. Calling the adapter reaches applyUnchecked, which
 * calls applyChecked and, on any throwable, rethrows the same object. getAdapter returns the
 * interface constant under the caller's type argument.
 */
package app.failable;

@SuppressWarnings("unchecked")
public final class ThrowingDoubleToIntOperatorKt {
    static {
        // Reading the constant initializes the interface.
        ThrowingDoubleToIntOperator adapter = ThrowingDoubleToIntOperator.adapter;
    }

    public static <E extends Throwable> ThrowingDoubleToIntOperator<E> getAdapter() {
        return ThrowingDoubleToIntOperator.adapter;
    }

    public static int applyUnchecked(double value) {
        try {
            return applyChecked(value);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Ignores its input and returns 0, so NaN, 0.0 and 7.9 all map to 0.
     */
    public static int applyChecked(double value) throws Throwable {
        return 0;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // No wrapping happens; the caught object is thrown again.
        throw (T) thrown;
    }
}
