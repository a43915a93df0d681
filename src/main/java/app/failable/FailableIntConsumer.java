/*
 * Defines an int consumer that may throw E and can be chained with andThen; NOP is the shared
 * NoOpIntConsumer.
 */
package app.failable;

public interface FailableIntConsumer<E extends Throwable> {

    /**
     * Shared consumer that does nothing.
     */
    @SuppressWarnings("rawtypes")
    FailableIntConsumer NOP = NoOpIntConsumer.INSTANCE;

    void accept(int value) throws E;

    FailableIntConsumer<E> andThen(final FailableIntConsumer<E> after);


}
