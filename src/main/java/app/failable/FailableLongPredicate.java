package app.failable;

/**
 * A predicate on a long value that can throw.
*/
public interface FailableLongPredicate<E extends Throwable> {
    /** Predicates that always return false and always return true.
		*/
		public static final FailableLongPredicate FALSE = AlwaysFalseLongPredicate.instance;
        /**
         * Shared raw instances. FailableLongPredicates.alwaysFalse and alwaysTrue return them
         * typed.
         */
        public static final FailableLongPredicate TRUE = AlwaysTrueLongPredicate.instance;

    FailableLongPredicate<E> or(FailableLongPredicate<E> other);

    FailableLongPredicate<E> and(FailableLongPredicate<E> other);

    /**
     * Implementations may throw only E, unchecked or as declared.
     */
    boolean test(long operand) throws E;

    FailableLongPredicate<E> negate();
}
