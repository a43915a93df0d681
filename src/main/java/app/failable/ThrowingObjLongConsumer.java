/*
 * Consumer of an object and a long that may throw E; adapter forwards to
 * ThrowingObjLongConsumerKt.acceptUnchecked.
 */
package app.failable;

@FunctionalInterface
public interface ThrowingObjLongConsumer<T, E extends Throwable> {
    ThrowingObjLongConsumer adapter = ThrowingObjLongConsumerKt::acceptUnchecked;

    void accept(T t, long value) throws E;
}
