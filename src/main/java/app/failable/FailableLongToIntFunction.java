package app.failable;

/**
 * A functional interface with a long argument and an int return value that can throw.
 *
 *@param <E> The type of exceptions thrown by this function.
 */
@FunctionalInterface
public interface FailableLongToIntFunction<E extends Throwable> {
    /**
     * Shared raw instance returning 0 for every long. ZeroLongToIntFunctions.zeroFunction returns
     * it typed.
     */
    public static FailableLongToIntFunction ZERO = ZeroLongToIntFunctions::zeroAsIntUnchecked;

    int applyAsInt(long t) throws E;
}
