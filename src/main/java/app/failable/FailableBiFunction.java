package app.failable;

/**
 * A two-argument function that may throw {@code E}.
 *
 * @param <T> the first type
 * @param <U> the second type
 * @param <R> the result type
 * @param <E> the exception type
 */
public interface FailableBiFunction<T, U, R, E extends Throwable> {
    /**
     * Shared function that returns null for any arguments.
     */
    @SuppressWarnings("rawtypes")
    FailableBiFunction NOP = IdentityBiFunction.INSTANCE;

    /**
     * Applies this function to the given arguments.
     *
     * @param t The first parameter to be operated on
     * @param u The second parameter to be operated on
     * @return result of invocation
     * @throws E depending on the implementation
     */
    R apply(T t, U u) throws E;

    /**
     * Returns a function that applies this function and then {@code after} to its result.
     *
     * @param after the function used after this one
     * @param <V> the new result type
     * @return the composed function
     */
    <V> FailableBiFunction<T, U, V, E> andThen(FailableFunction<? super R, ? extends V, E> after);
}
