package rx

import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Subscribes with the given handler for each emitted item.
 */
fun <T> Observable<T>.subscribeTo(onNext: (T) -> Unit): Disposable = subscribe { onNext(it) }
