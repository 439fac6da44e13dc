package queue;

import reactive.Single;

/**
 * Supplies the queue as a Single.
 */
public interface QueueHeadProvider<T> {

    Single<T> getQueue();
}
