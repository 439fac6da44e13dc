package queue;

import resource.Disposable;

/**
 * An indexed queue that can also be disposed.
 */
public interface DisposableIndexedQueue<T> extends IndexedQueue<T>, Disposable {
}
