package app.failable;

import java.util.Objects;

/**
 * Class that houses some stateless helper methods for {@link FailableBiFunction}.
 */
public final class FailableBiFunctions {

    // Forces initialization of the interface constants.
    static {
        // Reading the non-constant field initializes FailableBiFunction before any helper hands
        // out NOP.
        FailableBiFunction nop = FailableBiFunction.NOP;
    }


    /**
     * Returns a function that applies {@code current} and then {@code after} to its result.
     *
     * @param current the function to execute first
     * @param after the function used after {@code current}
     * @return the composed function
     * @throws NullPointerException thrown if {@code after} is null
     */
    public static FailableBiFunction andThen(FailableBiFunction current, final FailableFunction after) {
        // current is not checked, so a null current fails only when the composed function is
        // applied.
        Objects.requireNonNull(after);
        return new ComposedBiFunction(current, after);
    }

    /**
     * after receives current's result, null included. If current throws, after never runs.
     */
    public static Object applyAndThen(FailableBiFunction current, FailableFunction after, Object o1, Object o2) throws  Throwable {
        return after.apply(
                current.apply(o1, o2)
        );
    }

    /**
     * Gets the shared function that returns null for any arguments.
     *
     * @param <O> the first object type
     * @param <P> the second object type
     * @param <R> the return type
     * @param <E> the throwable (exception) type
     * @return the shared function
     */
    @SuppressWarnings("unchecked")
    public static <O, P, R, E extends java.lang.Throwable> FailableBiFunction<O, P, R, E> identity() {
        return FailableBiFunction.NOP;
    }

    /**
     * Ignores both arguments and returns null.
     */
    public static Object applyUnchecked(Object t, Object u) {
        try {
            return nullValue(t, u);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Checked throwables from either function escape unwrapped and undeclared.
     */
    public static Object applyAndThenUnchecked(FailableBiFunction current, FailableFunction after, Object t, Object u) {
        try {
            return applyAndThen(current, after, t, u);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static Object nullValue(Object t, Object u) throws Throwable {
        return null;
    }

    // Rethrows the given throwable unchanged, bypassing checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so it raises no ClassCastException. The return type only lets
        // callers write throw.
        throw (T) thrown;
    }
}
