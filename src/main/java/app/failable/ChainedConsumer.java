/*
 * Consumer node holding two FailableConsumer operands. Its accept passes both, plus the argument,
 * to FailableConsumers.acceptBothUnchecked, and its andThen hands this node to
 * FailableConsumers.andThen as the first argument.
 */
package app.failable;

public final class ChainedConsumer implements FailableConsumer {

    public final FailableConsumer first, second;

    public ChainedConsumer(FailableConsumer first, FailableConsumer second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final FailableConsumer andThen(FailableConsumer next) {
        return FailableConsumers.andThen(this, next);
    }

    @Override
    public final void accept(Object t) {
        FailableConsumers.acceptBothUnchecked(first, second, t);
    }
}
