package app.failable;

/**
 * A functional interface with a long argument and a double return value that can throw.
 *
 *@param <E> The type of exceptions thrown by this function.
 */
@FunctionalInterface
public interface FailableLongToDoubleFunction<E extends Throwable> {
    /**
     * Shared raw instance returning 0.0 for every long. ZeroLongToDoubleFunctions.zeroFunction
     * returns it typed.
     */
    public static FailableLongToDoubleFunction ZERO = ZeroLongToDoubleFunctions::zeroAsDoubleUnchecked;

    /**
     * Applies this function to the given argument.
     *
     * @param t the function argument
     * @return the function result
     * @throws E if an error occurs during this function.
     */
    double applyAsDouble(long t) throws E;
}
