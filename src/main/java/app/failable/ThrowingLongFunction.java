/*
 * Long-argument function that may throw E; adapter is routed to
 * ThrowingLongFunctionKt.invokeUnchecked.
 */
package app.failable;

@FunctionalInterface
public interface ThrowingLongFunction<R, E extends Throwable> {
    ThrowingLongFunction adapter = ThrowingLongFunctionKt::invokeUnchecked;

    R apply(long value) throws E;
}
