package app.media

import io.reactivex.Completable
import io.reactivex.Maybe as l_2
import io.reactivex.Observable as q_2
import io.reactivex.Single as y_2
import common.Logger
import io.reactivex.disposables.Disposable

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

fun <T> y_2<T>.subscribeWithErrorLog(onNext: (T) -> Unit): Disposable =
    subscribe(
        onNext,
        { Logger.e("ObservableExtensions", it.message, it) }
    )
