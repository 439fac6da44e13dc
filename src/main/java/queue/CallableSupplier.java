/*
 * A Callable whose call() is narrowed to declare no checked exceptions, so callers need no
 * try/catch.
 */
package queue;

import java.util.concurrent.Callable;

public interface CallableSupplier<T> extends Callable<T> {

    @Override
    T call();
}
