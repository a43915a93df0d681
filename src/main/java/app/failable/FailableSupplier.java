package app.failable;

/**
 * Duplicate of {@link java.util.function.Supplier} but capable of throwing a Throwable
 */
@FunctionalInterface
public interface FailableSupplier<R, E extends Throwable> {

	/**
	 * Like Supplier.get, but may throw E.
	 */
	R get() throws E;

}
