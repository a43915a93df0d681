/*
 * Static helpers for consumers: running two in sequence, a do-nothing body, and the shared NOP.
 * The methods that declare Throwable are paired with Unchecked twins that rethrow through rethrow.
 * This lets callers whose signatures declare nothing still let the original exception propagate.
 */
package app.failable;

import java.util.Objects;

/** Class providing additional methods for a {@link FailableConsumer}
*/
public final class FailableConsumers {

    public static void acceptBoth(FailableConsumer first, FailableConsumer second, Object t) throws Throwable {
        // The order matters: second never runs if first throws.
        first.accept(t);
        second.accept(t);
    }

    public static <T, E extends Throwable> FailableConsumer<T,E> nop() {
        // The same shared NOP object is handed out for every T and E. The cast is unchecked.
        return (FailableConsumer<T, E>) FailableConsumer.NOP;
    }

    public static FailableConsumer andThen(FailableConsumer first, FailableConsumer second) {
        // A null second consumer is rejected here, at build time, not at the first accept.
        Objects.requireNonNull(second);
        return new ChainedConsumer(first, second);
    }

    public static void acceptBothUnchecked(FailableConsumer first, FailableConsumer second, Object t) {
        try {
            acceptBoth(first, second, t);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static void doNothingUnchecked(Object t) {
        try {
            doNothing(t);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /**
     * Empty body, so the Unchecked twin can never reach its rethrow in practice.
     */
    public static void doNothing(Object t) throws Throwable {
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable escapes undeclared. The return type lets
        // callers write throw rethrow(e).
        throw (T) thrown;
    }
}
