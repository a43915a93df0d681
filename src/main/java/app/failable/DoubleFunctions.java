package app.failable;

/** Provides the basic zero/0 {@link FailableToDoubleFunction}
*/
public final class DoubleFunctions {

    /** Ignores t and returns 0.0. */
    public static double applyAsDouble(Object t) {
        return 0D;
    }
}
