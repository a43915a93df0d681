/*
 * Two-argument predicate whose test may throw the checked type E, with and, or and negate
 * returning new predicates. The fields alwaysFalse and alwaysTrue are shared raw-typed constants.
 */
package app.failable;

public interface ComposableBiPredicate<T, U, E extends Throwable> {

    ComposableBiPredicate alwaysFalse = AlwaysFalseBiPredicate.instance;
    ComposableBiPredicate alwaysTrue = AlwaysTrueBiPredicate.instance;

    ComposableBiPredicate<T, U, E> and(ComposableBiPredicate<? super T, ? super U, E> other);

    ComposableBiPredicate<T, U, E> or(ComposableBiPredicate<? super T, ? super U, E> other);

    ComposableBiPredicate<T, U, E> negate();

    boolean test(T t, U u) throws E;
}
