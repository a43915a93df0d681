/*
 * Shared stateless consumer whose accept hands its argument to
 * FailableConsumers.doNothingUnchecked; andThen passes this instance to FailableConsumers.andThen.
 */
package app.failable;

public final class NoOpConsumer implements FailableConsumer {

    public static final NoOpConsumer instance = new NoOpConsumer();

    @Override
    public final FailableConsumer andThen(FailableConsumer next) {
        return FailableConsumers.andThen(this, next);
    }

    @Override
    public final void accept(Object t) {
        FailableConsumers.doNothingUnchecked(t);
    }
}
