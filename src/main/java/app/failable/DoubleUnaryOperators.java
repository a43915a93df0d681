/*
 * Static helpers behind the double operator classes: identity and zero values, plus the wiring for
 * chaining two operators. Each helper that declares Throwable has an Unchecked twin that catches
 * and rethrows through rethrow. This lets implementations whose applyAsDouble declares nothing
 * call it. andThen and compose only build the wrapper objects, while applyAndThen and applyCompose
 * do the actual evaluation.
 */
package app.failable;

import java.util.Objects;

/** Class providing additional methods for all {@link FailableDoubleUnaryOperator}
 */
public final class DoubleUnaryOperators {

    public static double identityValue(double d) throws Throwable {
        return d;
    }

    public static double identityValueUnchecked(double d) {
        try {
            return identityValue(d);
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    public static double zeroValue(double d) throws Throwable {
        return 0;
    }

    public static double zeroValueUnchecked(double d) {
        try {
            return zeroValue(d);
        } catch (Throwable e) {
            throw rethrow(e);
        }

    }

    /**
     * Every caller gets the same shared instance whatever E is. The raw-typed temp lets the
     * unchecked cast compile.
     */
    public static <E extends Throwable> FailableDoubleUnaryOperator<E>  identityFunction() {
        FailableDoubleUnaryOperator temp =  IdentityDoubleUnaryOperator.IDENTITY;
        return (FailableDoubleUnaryOperator<E>)temp;
    }

    public static <E extends Throwable> FailableDoubleUnaryOperator<E>  zeroFunction() {
        FailableDoubleUnaryOperator temp =  FailableDoubleUnaryOperator.ZERO;
        return (FailableDoubleUnaryOperator<E>)temp;
    }

    public static FailableDoubleUnaryOperator andThen(FailableDoubleUnaryOperator self, FailableDoubleUnaryOperator before) {
        // A null operand fails here, when the chain is built, rather than later on the first
        // apply.
        Objects.requireNonNull(before);
        return new DoubleOperatorThen(self, before);
    }

    public static double applyAndThen(FailableDoubleUnaryOperator self, FailableDoubleUnaryOperator before, double d) throws Throwable {
        // Applies self first, then the operator named before. With self x+1, before x*2 and d=3,
        // the result is (3+1)*2=8.
        return before.applyAsDouble(self.applyAsDouble(d));
    }

    public static double applyAndThenUnchecked(FailableDoubleUnaryOperator self, FailableDoubleUnaryOperator before, double d) {
        try {
            return applyAndThen(self, before, d);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    public static FailableDoubleUnaryOperator compose(FailableDoubleUnaryOperator self, FailableDoubleUnaryOperator after) {
        Objects.requireNonNull(after);
        return new DoubleOperatorCompose(self, after);
    }

    public static double applyCompose(FailableDoubleUnaryOperator self, FailableDoubleUnaryOperator after, double d) throws Throwable {
        // Applies the operator named after first, then self. With self x+1, after x*2 and d=3, the
        // result is 3*2+1=7.
        return self.applyAsDouble(after.applyAsDouble(d));
    }

    public static double applyComposeUnchecked(FailableDoubleUnaryOperator self, FailableDoubleUnaryOperator after, double d) {
        try {
            return applyCompose(self, after, d);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    /** Rethrows any throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call sites T is inferred as RuntimeException, so the compiler accepts the throw.
        // The cast is erased, so the original throwable propagates unchanged. The RuntimeException
        // return type lets callers write "throw rethrow(e)" so the compiler treats that branch as
        // ending.
        throw (T) thrown;
    }
}
