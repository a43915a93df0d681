/*
 * Shared bi-function behind FailableBiFunction.NOP: apply ignores both arguments and returns null
 * through FailableBiFunctions, and andThen wraps it in a ComposedBiFunction.
 */
package app.failable;

public final class IdentityBiFunction implements FailableBiFunction {
    public static final IdentityBiFunction INSTANCE = new IdentityBiFunction();

    @Override
    public FailableBiFunction andThen(FailableFunction after) { return FailableBiFunctions.andThen(this, after);
    }

    @Override
    public final Object apply(Object t, Object u) {
        return FailableBiFunctions.applyUnchecked(t, u);
    }
}
