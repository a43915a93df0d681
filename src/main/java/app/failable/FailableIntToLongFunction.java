package app.failable;

/**
 * A functional interface with an int argument and a long return value that can throw.
 *
 *@param <E> The type of exceptions thrown by this function.
 */
@FunctionalInterface
public interface FailableIntToLongFunction<E extends Throwable> {
    /**
     * Shared raw instance returning 0L for every int. ZeroIntToLongFunctions.zeroFunction returns
     * it typed.
     */
    public static FailableIntToLongFunction ZERO = ZeroIntToLongFunctions::zeroAsLongUnchecked;

    /**
     * Applies this function to the given argument.
     *
     * @param t the function argument
     * @return the function result
     * @throws E if an error occurs during this function.
     */
    long applyAsLong(int t) throws E;
}
