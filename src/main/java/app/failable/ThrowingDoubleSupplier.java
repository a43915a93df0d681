/*
 * Functional interface for a double-producing action that may throw the checked type E.
 */
package app.failable;

@FunctionalInterface
public interface ThrowingDoubleSupplier<E extends Throwable> {
    double getAsDouble() throws E;
}
