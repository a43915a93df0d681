/*
 * Runs two double consumers one after the other on the same value. Both calls go through
 * FailableDoubleConsumers, so a checked failure from either one leaves accept undeclared.
 */
package app.failable;

public final class ChainedDoubleConsumer implements FailableDoubleConsumer {

    public final FailableDoubleConsumer first;
    public final FailableDoubleConsumer second;

    public ChainedDoubleConsumer(FailableDoubleConsumer first, FailableDoubleConsumer second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(double d) {
        // If first throws, second is never called.
        FailableDoubleConsumers.acceptBothUnchecked(first, second, d);
    }

    @Override
    public FailableDoubleConsumer andThen(FailableDoubleConsumer other) {
        return FailableDoubleConsumers.andThen(this, other);
    }
}
