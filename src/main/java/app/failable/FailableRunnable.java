package app.failable;

/**
 * Duplicate of {@link Runnable} but capable of throwing a Throwable
 */
@FunctionalInterface
public interface FailableRunnable<E extends Throwable> {

	/**
	 * May throw E, which Runnable.run cannot declare.
	 */
	void run() throws E;

}
