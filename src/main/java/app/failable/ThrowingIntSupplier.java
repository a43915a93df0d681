/*
 * Functional interface for an int-producing action that may throw the checked type E.
 */
package app.failable;

@FunctionalInterface
public interface ThrowingIntSupplier<E extends Throwable> {
    int getAsInt() throws E;
}
