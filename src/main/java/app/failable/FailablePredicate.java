/*
 * Predicate contract over T whose test may throw E, with or, and and negate combinators. FALSE and
 * TRUE refer to the shared instances in FalsePredicate2 and TruePredicate2.
 */
package app.failable;

public interface FailablePredicate<T, E extends Throwable> {
    /** Predicates that always return false and always return true.
		*/
		public static final FailablePredicate FALSE = FalsePredicate2.FALSE2;
        /**
         * Both constants are raw-typed. Typed access goes through the unchecked casts in
         * FailablePredicates.
         */
        public static final FailablePredicate TRUE = TruePredicate2.TRUE2;


    FailablePredicate<T,E> or(FailablePredicate<? super T, E> other);

    FailablePredicate<T,E> and(FailablePredicate<? super T, E> other);

    FailablePredicate<T,E> negate();

    boolean test(T t) throws E;
}
