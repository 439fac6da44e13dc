/*
 * An IndexedQueue that can also be released through RxJava's Disposable methods dispose and
 * isDisposed.
 */
package queue;

import io.reactivex.disposables.Disposable;

public interface DisposableIndexedQueue<T> extends IndexedQueue<T>, Disposable {
}
