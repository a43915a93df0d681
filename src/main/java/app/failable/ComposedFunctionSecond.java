/*
 * Joins two FailableFunction instances into one. apply passes both, with the argument, to
 * FailableFunctions.applyComposedSecond, which decides how they combine. compose and andThen wrap
 * this object again through the same helper class, so chains nest one object inside another.
 */
package app.failable;

public final class ComposedFunctionSecond implements FailableFunction {

    public final FailableFunction first;
    public final FailableFunction second;

    public ComposedFunctionSecond(FailableFunction first, FailableFunction second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public FailableFunction compose(FailableFunction before) {
        return FailableFunctions.compose(this, before);
    }

    @Override
    public final Object apply(final Object a) {
        // The result and any exception come from the helper. This class does no work of its own.
        return FailableFunctions.applyComposedSecond(first, second, a);
    }

    @Override
    public FailableFunction andThen(FailableFunction after) {
        return FailableFunctions.andThen(this, after);
    }
}
