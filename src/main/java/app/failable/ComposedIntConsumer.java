/*
 * Runs two int consumers in sequence on one value: accept calls first and then second through
 * FailableIntConsumers, so if first throws, second is skipped and the throwable propagates
 * unchanged.
 */
package app.failable;

public final class ComposedIntConsumer implements FailableIntConsumer {
    public final FailableIntConsumer first;
    public final FailableIntConsumer second;

    public ComposedIntConsumer(final FailableIntConsumer first, final FailableIntConsumer second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(int value) {
        FailableIntConsumers.acceptUnchecked(first, second, value);
    }

    @Override
    public FailableIntConsumer andThen(FailableIntConsumer after) {
        return FailableIntConsumers.andThen(this, after);
    }
}
