/*
 * Supplier of R whose call method may throw the checked type E.
 */
package app.failable;

@FunctionalInterface
public interface ThrowingSupplier<R, E extends Throwable> {
    R call() throws E;
}
