package app.media

import bl.Completable
import bl.l_2
import bl.q_2
import bl.y_2
import common.Logger
import el.Disposable

/**
 * Completion and errors are both ignored; a failure leaves no trace.
 */
fun Completable.subscribeSilently(): Disposable = subscribe(
    {},
    {}
)

/**
 * Errors are logged rather than thrown, so a failure never reaches the default error handler.
 */
fun Completable.subscribeWithErrorLog(): Disposable = subscribe(
    {},
    { Logger.e("ObservableExtensions", it.message, it) }
)

/**
 * Same logging error handler for streams, keeping subscribers from crashing on error.
 */
fun <T> l_2<T>.subscribeFlowableWithErrorLog(onNext: (T) -> Unit): Disposable =
    subscribe(
        onNext,
        { Logger.e("ObservableExtensions", it.message, it) }
    )

fun <T> q_2<T>.subscribeObservableWithErrorLog(onNext: (T) -> Unit): Disposable =
    subscribe(
        onNext,
        { Logger.e("ObservableExtensions", it.message, it) }
    )

fun <T> y_2<T>.subscribeSingleWithErrorLog(onNext: (T) -> Unit): Disposable =
    subscribe(
        onNext,
        { Logger.e("ObservableExtensions", it.message, it) }
    )
