/*
 * Defines a long-to-long operation that may throw E, chainable both ways; IDENTITY is the shared
 * LongIdentityOperator.
 */
package app.failable;

public interface FailableLongOperator<E extends Throwable> {
    FailableLongOperator IDENTITY = LongIdentityOperator.INSTANCE;

    long applyAsLong(long value) throws E;

    FailableLongOperator<E> andThen(FailableLongOperator<E> next);

    FailableLongOperator<E> compose(FailableLongOperator<E> before);
}
