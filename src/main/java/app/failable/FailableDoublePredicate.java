package app.failable;

public interface FailableDoublePredicate<E extends Throwable> {
    FailableDoublePredicate ALWAYS_TRUE = TruePredicate.INSTANCE;

    FailableDoublePredicate ALWAYS_FALSE = FalsePredicate.INSTANCE;

    /**
     * E may be a checked exception. The shown implementations let it escape through unchecked
     * helpers.
     */
    boolean test(double value) throws E;

    /**
     * Returns a predicate built from the negation of this predicate.
     *
     * @return the new predicate
     */
    FailableDoublePredicate<E> negate();

    /**
     * The shown implementations null-check other and return a new wrapper, leaving the receiver
     * unchanged.
     */
    FailableDoublePredicate<E> and(FailableDoublePredicate<E> other);


    FailableDoublePredicate<E> or(FailableDoublePredicate<E> other);
}
