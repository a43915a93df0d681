/*
 * Defines a functional interface combining two longs into one long, possibly throwing E.
 */
package app.failable;

@FunctionalInterface
public interface FailableLongBinaryOperator<E extends Throwable> {
    long applyAsLong(long left, long right) throws E;
}
