package queue;

import reactive.Observable;

/**
 * Supplies items as an Observable.
 */
public interface QueueSupplier<T> {

    Observable<T> getSource();
}
