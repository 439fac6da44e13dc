/*
 * Single-method source that supplies items as an RxJava Observable stream.
 */
package queue;

import io.reactivex.Observable;

public interface QueueSupplier<T> {

    Observable<T> getSource();
}
