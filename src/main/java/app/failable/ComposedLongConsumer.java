/*
 * Runs two long consumers in sequence on one value: accept calls first and then second through
 * FailableLongConsumers, so a throwable from first skips second and propagates unchanged.
 */
package app.failable;

public final class ComposedLongConsumer implements FailableLongConsumer {
    public final FailableLongConsumer first;
    public final FailableLongConsumer second;

    public ComposedLongConsumer(final FailableLongConsumer first, final FailableLongConsumer second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(long value) {
        FailableLongConsumers.acceptUnchecked(first, second, value);
    }

    @Override
    public FailableLongConsumer andThen(FailableLongConsumer after) {
        return FailableLongConsumers.andThen(this, after);
    }
}
