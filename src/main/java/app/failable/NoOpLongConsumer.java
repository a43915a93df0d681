/*
 * Shared long consumer behind FailableLongConsumer.NOP; accept runs the empty
 * FailableLongConsumers.acceptNoOp, and andThen builds a ComposedLongConsumer that runs this
 * first.
 */
package app.failable;

public final class NoOpLongConsumer implements FailableLongConsumer {
    /**
     * Shared instance.
     */
    public static final NoOpLongConsumer INSTANCE = new NoOpLongConsumer();

    @Override
    public final void accept(long value) {
        FailableLongConsumers.acceptValue(value);
    }

    @Override
    public FailableLongConsumer andThen(FailableLongConsumer after) {
        return FailableLongConsumers.andThen(this, after);
    }
}
