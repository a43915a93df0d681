/*
 * Holds two int operators and applies them as one through FailableIntOperators.applyBoth. andThen
 * and compose hand this object back to the same helper class, so longer chains are built by
 * nesting composites inside composites.
 */
package app.failable;

public final class CompositeIntOperator implements FailableIntOperator {
    public final FailableIntOperator first;
    public final FailableIntOperator second;

    public CompositeIntOperator(FailableIntOperator first, FailableIntOperator second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public FailableIntOperator andThen(FailableIntOperator other) {
        return FailableIntOperators.andThen(this, other);
    }

    @Override
    public FailableIntOperator compose(FailableIntOperator other) {
        return FailableIntOperators.compose(this, other);
    }

    @Override
    public final int applyAsInt(int t) {
        // The helper decides the order of the two operators and how failures surface.
        return FailableIntOperators.applyBoth(first, second, t);
    }
}
