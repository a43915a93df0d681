/*
 * Int-argument function that may throw E; adapter is a raw instance delegating to
 * FailableIntFunctions.applyUnchecked.
 */
package app.failable;

@FunctionalInterface
public interface ThrowingIntFunction<R, E extends Throwable> {
    ThrowingIntFunction adapter = FailableIntFunctions::applyUnchecked;

    R apply(int value) throws E;
}
