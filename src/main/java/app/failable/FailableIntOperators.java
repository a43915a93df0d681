package app.failable;

import java.util.Objects;

/** Class providing additional methods for a {@link FailableIntOperator}
*/
public final class FailableIntOperators {

    /** Only after is null-checked. The result applies self first, then after. */
    public static FailableIntOperator andThen(FailableIntOperator self, FailableIntOperator after) {
        Objects.requireNonNull(after);
        return new CompositeIntOperator(self, after);
    }

    /** Only before is null-checked. The result applies before first, then self. */
    public static FailableIntOperator compose(FailableIntOperator self, FailableIntOperator before) {
        Objects.requireNonNull(before);
        return new CompositeIntOperator(before, self);
    }

    /** Applies first, then second to its result. */
    public static int applyBoth(FailableIntOperator first, FailableIntOperator second, int t) {
        try {
            return second.applyAsInt(first.applyAsInt(t));
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
