/*
 * Int predicate whose test may throw the checked type E, with and, or and negate returning new
 * predicates. The alwaysFalse and alwaysTrue fields point to shared singleton instances.
 */
package app.failable;

public interface ComposableIntPredicate<E extends Throwable> {

    ComposableIntPredicate alwaysFalse = AlwaysFalseIntPredicate.instance;
    ComposableIntPredicate alwaysTrue = AlwaysTrueIntPredicate.instance;

    ComposableIntPredicate<E> and(ComposableIntPredicate<E> other);

    boolean test(int value) throws E;

    ComposableIntPredicate<E> or(ComposableIntPredicate<E> other);

    ComposableIntPredicate<E> negate();
}
