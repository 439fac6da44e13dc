package queue;

import io.reactivex.FlowableSubscriber;

/**
 * A subscriber that can also test single items.
 */
public interface PredicateQueue<T> extends FlowableSubscriber<T> {

    boolean matches(T item);

}
