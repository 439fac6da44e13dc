/*
 * An IndexedQueue that is also a Reactive Streams Subscription, adding request and cancel.
 */
package queue;

import org.reactivestreams.Subscription;

public interface SubscriptionIndexedQueue<T> extends IndexedQueue<T>, Subscription {
}
