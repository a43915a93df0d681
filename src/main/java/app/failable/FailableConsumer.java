/*
 * Consumer contract whose accept may throw E. NOP refers to the shared instance held by
 * NoOpConsumer.
 */
package app.failable;

/**
 * A consumer that can throw.
*/
public interface FailableConsumer<T, E extends Throwable> {
    public FailableConsumer NOP = NoOpConsumer.instance;

    void accept(T t) throws E;

    FailableConsumer<T, E> andThen(FailableConsumer<? super T, E> second);
}
