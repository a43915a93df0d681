/*
 * Static helpers for double consumers. acceptBoth runs two consumers in order, doNothing is the
 * empty body used by NopDoubleConsumer, and nop hands out the shared NOP. The helpers that declare
 * Throwable have Unchecked twins that rethrow through rethrow, so consumer classes can call them
 * from an accept that declares nothing.
 */
package app.failable;

import java.util.Objects;

/** Class providing additional methods for a {@link FailableDoubleConsumer}
*/
public final class FailableDoubleConsumers {

    public static void acceptBoth(FailableDoubleConsumer first, FailableDoubleConsumer second, double t) throws Throwable {
        first.accept(t);
        // Reached only if first.accept returned normally.
        second.accept(t);
    }

    public static <E extends Throwable> FailableDoubleConsumer<E> nop() {
        // One shared NOP instance is returned for every E, through an unchecked cast.
        return (FailableDoubleConsumer<E>) FailableDoubleConsumer.NOP;
    }

    public static FailableDoubleConsumer andThen(FailableDoubleConsumer first, FailableDoubleConsumer second) {
        // Rejects a null second consumer when the chain is built, not on the first accept.
        Objects.requireNonNull(second);
        return new ChainedDoubleConsumer(first, second);
    }

    public static void doNothingUnchecked(double t) {
        try {
            doNothing(t);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static void doNothing(double t) throws Throwable {
    }

    public static void acceptBothUnchecked(FailableDoubleConsumer first, FailableDoubleConsumer second, double t) {
        try {
            acceptBoth(first, second, t);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable escapes undeclared. The return type lets
        // callers write throw rethrow(e).
        throw (T) thrown;
    }
}
