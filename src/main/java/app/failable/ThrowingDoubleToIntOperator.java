/*
 * Double-to-int operator that may throw E; adapter is a shared raw instance routed to
 * ThrowingDoubleToIntOperatorKt.applyUnchecked.
 */
package app.failable;

@FunctionalInterface
public interface ThrowingDoubleToIntOperator<E extends Throwable> {
    ThrowingDoubleToIntOperator adapter = ThrowingDoubleToIntOperatorKt::applyUnchecked;

    int applyAsInt(double value) throws E;
}
