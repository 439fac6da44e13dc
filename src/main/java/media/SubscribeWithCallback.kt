package media

import common.Logger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Hands each item to the callback; an error ends the subscription and is logged, not thrown.
 */
fun <T : Any> Observable<T>.subscribeWithCallback(callback: (T) -> Unit): Disposable =
    subscribe({ callback(it) }, { Logger.e("subscribeWithCallback", "stream failed", it) })
