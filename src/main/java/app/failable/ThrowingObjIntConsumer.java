/*
 * Consumer of an object and an int that may throw E; adapter forwards to
 * ThrowingObjIntConsumerKt.acceptUnchecked.
 */
package app.failable;

@FunctionalInterface
public interface ThrowingObjIntConsumer<T, E extends Throwable> {
    ThrowingObjIntConsumer adapter = ThrowingObjIntConsumerKt::acceptUnchecked;

    void accept(T t, int value) throws E;
}
