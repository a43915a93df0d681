/*
 * Function whose apply delegates to FailableFunctions.applyIdentity. The constructor is public, so
 * other instances can exist besides the shared IDENTITY.
 */
package app.failable;

public final class IdentityFunction implements FailableFunction {

    public IdentityFunction() { }

    public static final IdentityFunction IDENTITY = new IdentityFunction();

    @Override
    public FailableFunction compose(FailableFunction before) {
        return FailableFunctions.compose(this, before);
    }

    @Override
    public final Object apply(final Object a) {
        // The helper, not this class, defines the result.
        return FailableFunctions.applyIdentity(a);
    }

    @Override
    public FailableFunction andThen(FailableFunction after) {
        return FailableFunctions.andThen(this, after);
    }
}
