/*
 * Chains a two-argument function with a one-argument one: apply passes t and u to first and feeds
 * its result to second, through FailableBiFunctions, which rethrows any throwable without
 * declaring it.
 */
package app.failable;

public final class ComposedBiFunction implements FailableBiFunction {
    public final FailableBiFunction first;
    public final FailableFunction second;

    public ComposedBiFunction(final FailableBiFunction first, final FailableFunction second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public FailableBiFunction andThen(FailableFunction after) { return FailableBiFunctions.andThen(this, after);
    }

    @Override
    public final Object apply(Object t, Object u) {
        return FailableBiFunctions.applyAndThenUnchecked(first, second, t, u);
    }
}
