package app.failable;

/**
 * A one-argument function that may throw {@code E}.
 *
 * @param <T> the argument type
 * @param <R> the result type
 * @param <E> the exception type
 */
public interface FailableFunction<T, R, E extends Throwable> {

    R apply(T input) throws E;

    /** Returns a function that applies this function and then {@code after} to its result. */
    <V> FailableFunction<T, V, E> andThen(FailableFunction<? super R, ? extends V, E> after);

    /** Returns a function that applies {@code before} and then this function to its result. */
    <V> FailableFunction<V, R, E> compose(FailableFunction<? super V, ? extends T, E> before);
}
