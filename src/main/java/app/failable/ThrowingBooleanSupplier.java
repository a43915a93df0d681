/*
 * Functional interface for a boolean-producing action that may throw the checked type E.
 */
package app.failable;

@FunctionalInterface
public interface ThrowingBooleanSupplier<E extends Throwable> {
    boolean getAsBoolean() throws E;
}
