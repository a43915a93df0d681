/*
 * Static helpers behind the int consumer classes: andThen builds a ComposedIntConsumer, acceptBoth
 * runs two consumers in order, and acceptUnchecked and acceptValue call the throwing helpers and
 * rethrow any throwable as it is, so callers need no throws clause.
 */
package app.failable;

import java.util.Objects;

public final class FailableIntConsumers {
    // Forces initialization of the interface constants.
    static {
        FailableIntConsumer nop = FailableIntConsumer.NOP;
    }

    public static FailableIntConsumer andThen(FailableIntConsumer current, final FailableIntConsumer after) {
        // Only after is checked, at build time, so a null fails here rather than when the
        // composite later runs.
        Objects.requireNonNull(after);
        return new ComposedIntConsumer(current, after);
    }


    public static void acceptBoth(FailableIntConsumer current, FailableIntConsumer other, int a) throws  Throwable {
        current.accept(a);
        // Reached only if current.accept returned normally.
        other.accept(a);
    }

    public static <E extends Throwable> FailableIntConsumer<E> noOp() {
        return FailableIntConsumer.NOP;
    }

    public static void acceptUnchecked(FailableIntConsumer current, FailableIntConsumer other, int value) {
        try {
            acceptBoth(current, other, value);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void acceptValue(int value) {
        try {
            acceptNoOp(value);
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void acceptNoOp(int value) throws Throwable {
    }

    // Rethrows the given throwable unchanged, bypassing checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
