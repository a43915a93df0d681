package app.failable;

/**
 * A consumer of double values that can throw.
*/
public interface FailableDoubleConsumer<E extends Throwable> {
    /**
     * Shared raw no-op. FailableDoubleConsumers.nop returns it typed.
     */
    public FailableDoubleConsumer NOP = NopDoubleConsumer.INSTANCE;

    void accept(double t) throws E;

    FailableDoubleConsumer<E> andThen(FailableDoubleConsumer<E> second);
}
