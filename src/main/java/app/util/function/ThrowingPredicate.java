package app.util.function;

/**
 * A predicate that may throw a checked exception.
 */
public interface ThrowingPredicate<T> { boolean test(T input) throws Exception; }
