/*
 * Single no-argument callback, cancel, that may throw checked exceptions.
 */
package app.util.function;

public interface ThrowingRunnable {
    void cancel() throws Exception;
}
