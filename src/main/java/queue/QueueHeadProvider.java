/*
 * Single-method source that supplies a queue value as an RxJava Single.
 */
package queue;

import io.reactivex.Single;

public interface QueueHeadProvider<T> {

    Single<T> getQueue();
}
