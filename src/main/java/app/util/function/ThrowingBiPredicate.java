package app.util.function;

/**
 * A two-argument predicate that may throw a checked exception.
 */
public interface ThrowingBiPredicate<T1, T2> { boolean test(T1 arg1, T2 arg2) throws Exception; }
