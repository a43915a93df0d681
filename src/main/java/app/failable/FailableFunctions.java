package app.failable;

import java.util.Objects;

/** Class providing additional methods for a {@link FailableFunction}
*/
public final class FailableFunctions {

    /**
     * Only after is null-checked. A null self fails only when the composed function is applied.
     */
    public static FailableFunction andThen(FailableFunction self, FailableFunction after) {
        Objects.requireNonNull(after);
        return new ComposedFunctionFirst(self, after);
    }

    /**
     * Only before is null-checked. A null self fails only when the composed function is applied.
     */
    public static FailableFunction compose(FailableFunction self, FailableFunction before) {
        Objects.requireNonNull(before);
        return new ComposedFunctionSecond(self, before);
    }

    /** Applies first, then second to its result. */
    public static Object applyComposedFirst(FailableFunction first, FailableFunction second, Object a) {
        try {
            return second.apply(first.apply(a));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /** Applies second, then first to its result. */
    public static Object applyComposedSecond(FailableFunction first, FailableFunction second, Object a) {
        try {
            return first.apply(second.apply(a));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /** Returns a unchanged. */
    public static Object applyIdentity(Object a) {
        return a;
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
