package app.failable;

/**
 * Represents a supplier of long-valued results.
*/
@FunctionalInterface
public interface FailableLongSupplier<E extends Throwable> {
    /**
     * Gets a result.
     * @return a result.
     */
    long getAsLong() throws E;
}
