/*
 * Shared consumer that casts each argument to Throwable and hands it to ExceptionHandler.handle,
 * so any other argument type raises ClassCastException.
 */
package app.failable;

public final class RethrowingConsumer implements FailableConsumer {
    public static final RethrowingConsumer INSTANCE = new RethrowingConsumer();

    @Override
    public final void accept(Object param) {
        ExceptionHandler.handle((Throwable) param);
    }

    @Override
    public FailableConsumer andThen(FailableConsumer after) { return FailableConsumers.andThen(this, after);
    }
}
