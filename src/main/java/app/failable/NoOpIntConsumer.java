/*
 * Shared int consumer behind FailableIntConsumer.NOP; accept runs the empty
 * FailableIntConsumers.acceptNoOp, and andThen builds a ComposedIntConsumer that runs this first.
 */
package app.failable;

public final class NoOpIntConsumer implements FailableIntConsumer {
    /**
     * Shared instance.
     */
    public static final NoOpIntConsumer INSTANCE = new NoOpIntConsumer();

    @Override
    public final void accept(int value) {
        FailableIntConsumers.acceptValue(value);
    }

    @Override
    public FailableIntConsumer andThen(FailableIntConsumer after) {
        return FailableIntConsumers.andThen(this, after);
    }
}
