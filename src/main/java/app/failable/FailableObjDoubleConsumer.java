package app.failable;

/**
 * A consumer of an object and a {@code double} that may throw {@code E}.
 *
 * @param <T> the object type
 * @param <E> the exception type
 */
@FunctionalInterface
public interface FailableObjDoubleConsumer<T, E extends Throwable> {
    /**
     * Shared consumer that does nothing.
     */
    @SuppressWarnings("rawtypes")
    FailableObjDoubleConsumer NOP = FailableObjDoubleConsumers::acceptUnchecked;

    /**
     * E may be a checked exception. NOP ignores both arguments.
     */
    void accept(T t, double value) throws E;
}
