package app.failable;

/**
 * A consumer of {@code long} values that may throw {@code E}.
 *
 * @param <E> the exception type
 */
public interface FailableLongConsumer<E extends Throwable> {
    /**
     * Shared consumer that does nothing.
     */
    @SuppressWarnings("rawtypes")
    FailableLongConsumer NOP = NoOpLongConsumer.INSTANCE;

    /**
     * Perform the operation on the given {@code value}
     *
     * @param value the parameter to operate on
     * @throws E if the operation fails
     */
    void accept(long value) throws E;


    /**
     * Returns a consumer that runs {@link #accept(long)} and then {@code after}.
     *
     * @param after the operation to execute directly after this one
     * @return the composed consumer
     */
    FailableLongConsumer<E> andThen(FailableLongConsumer<E> after);
}
