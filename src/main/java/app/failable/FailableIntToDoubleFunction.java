package app.failable;

/**
 * A functional interface with an int argument and a double return value that can throw.
 *
 *@param <E> The type of exceptions thrown by this function.
 */
@FunctionalInterface
public interface FailableIntToDoubleFunction<E extends Throwable> {
    /**
     * Shared raw instance returning 0.0 for every int. ZeroIntToDoubleFunctions.zeroFunction
     * returns it typed.
     */
    public static FailableIntToDoubleFunction ZERO = ZeroIntToDoubleFunctions::zeroAsDoubleUnchecked;

    /**
     * Applies this function to the given argument.
     *
     * @param t the function argument
     * @return the function result
     * @throws E if an error occurs during this function.
     */
    double applyAsDouble(int t) throws E;
}
