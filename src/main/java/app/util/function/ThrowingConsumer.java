/*
 * Single-argument consumer whose accept may throw any checked exception.
 */
package app.util.function;

public interface ThrowingConsumer<T> { void accept(T arg) throws Exception; }
