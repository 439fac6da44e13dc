package queue;

import reactive.Source;

/**
 * A source that can also test single items.
 */
public interface PredicateQueue<T> extends Source<T> {

    boolean matches(T item);

}
