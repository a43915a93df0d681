/*
 * Static helpers behind the long consumer classes: andThen wraps two consumers in a
 * ComposedLongConsumer, acceptBoth feeds one value to both in order, and the acceptUnchecked and
 * acceptValue wrappers rethrow any throwable from the throwing helpers unchanged and undeclared.
 */
package app.failable;

import java.util.Objects;

public final class FailableLongConsumers {
    // Forces initialization of the interface constants.
    static {
        FailableLongConsumer nop = FailableLongConsumer.NOP;
    }

    public static FailableLongConsumer andThen(FailableLongConsumer current, final FailableLongConsumer after) {
        // A null after fails here at build time; current is not checked.
        Objects.requireNonNull(after);
        return new ComposedLongConsumer(current, after);
    }

    public static void acceptBoth(FailableLongConsumer current, FailableLongConsumer other, long value) throws  Throwable {
        current.accept(value);
        other.accept(value);
    }

    public static void acceptUnchecked(FailableLongConsumer current, FailableLongConsumer other, long value) {
        try {
            acceptBoth(current, other, value);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void acceptValue(long value) {
        try {
            acceptNoOp(value);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Empty body; NoOpLongConsumer reaches it through acceptValue.
     */
    public static void acceptNoOp(long value) throws  Throwable {
    }

    public static <E extends Throwable> FailableLongConsumer<E> noOp() {
        // Returns the one shared NoOpLongConsumer instance.
        return FailableLongConsumer.NOP;
    }

    // Rethrows the given throwable unchanged, bypassing checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
