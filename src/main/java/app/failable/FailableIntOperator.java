/*
 * Defines an int-to-int operation that may throw E, chainable with andThen and compose.
 */
package app.failable;

public interface FailableIntOperator<E extends Throwable> {
    FailableIntOperator IDENTITY = IntOperators.IDENTITY;

    int applyAsInt(int i) throws E;

    FailableIntOperator<E> andThen(FailableIntOperator<E> after);

    FailableIntOperator<E> compose(FailableIntOperator<E> before);
}
