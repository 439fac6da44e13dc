package queue;

import stream.Subscription;

/**
 * An indexed queue that also acts as a Subscription.
 */
public interface SubscriptionIndexedQueue<T> extends IndexedQueue<T>, Subscription {
}
