/*
 * Backs the shared no-op consumer of an object and a double: FailableObjDoubleConsumer.NOP is a
 * method reference to acceptUnchecked, which calls the empty acceptNoOp and rethrows anything
 * undeclared. noOp hands out that one shared instance, cast to the caller's type parameters.
 */
package app.failable;

public final class FailableObjDoubleConsumers {
    // Forces initialization of the interface constants.
    static {
        FailableObjDoubleConsumer nop = FailableObjDoubleConsumer.NOP;
    }

    @SuppressWarnings("unchecked")
    public static <O, E extends Throwable> FailableObjDoubleConsumer<O, E> noOp() {
        return FailableObjDoubleConsumer.NOP;
    }

    public static void acceptUnchecked(Object t, double value) {
        try {
            acceptNoOp(t, value);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public static void acceptNoOp(Object t, double value) throws  Throwable {
    }

    // Rethrows the given throwable unchanged, bypassing checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
