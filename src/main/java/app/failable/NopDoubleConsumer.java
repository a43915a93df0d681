/*
 * Double consumer that ignores its argument, shared as INSTANCE and referenced by
 * FailableDoubleConsumer.NOP.
 */
package app.failable;

public final class NopDoubleConsumer implements FailableDoubleConsumer {

    public static final NopDoubleConsumer INSTANCE = new NopDoubleConsumer();

    @Override
    public final void accept(double d) {
        // The delegate's body is empty, so this call never throws.
        FailableDoubleConsumers.doNothingUnchecked(d);
    }

    @Override
    public FailableDoubleConsumer andThen(FailableDoubleConsumer other) {
        return FailableDoubleConsumers.andThen(this, other);
    }

}
