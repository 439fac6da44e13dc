/*
 * Subscription helpers for RxJava types that either drop errors or log them under one tag,
 * returning the Disposable for the caller to manage.
 */
package app.media

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single
import common.Logger
import io.reactivex.disposables.Disposable

/**
 * Both completion and error are ignored.
 */
fun Completable.subscribeSilently(): Disposable = subscribe(
    {},
    {}
)

fun Completable.subscribeWithErrorLog(): Disposable = subscribe(
    {},
    { Logger.e("ObservableExtensions", it.message, it) }
)

/**
 * onNext receives the Maybe's success value; completing empty calls neither callback.
 */
fun <T> Maybe<T>.subscribeFlowableWithErrorLog(onNext: (T) -> Unit): Disposable =
    subscribe(
        onNext,
        { Logger.e("ObservableExtensions", it.message, it) }
    )

fun <T> Observable<T>.subscribeObservableWithErrorLog(onNext: (T) -> Unit): Disposable =
    subscribe(
        onNext,
        { Logger.e("ObservableExtensions", it.message, it) }
    )

fun <T> Single<T>.subscribeSingleWithErrorLog(onNext: (T) -> Unit): Disposable =
    subscribe(
        onNext,
        { Logger.e("ObservableExtensions", it.message, it) }
    )

/**
 * Behaves the same as subscribeSingleWithErrorLog.
 */
fun <T> Single<T>.subscribeWithErrorLog(onNext: (T) -> Unit): Disposable =
    subscribe(
        onNext,
        { Logger.e("ObservableExtensions", it.message, it) }
    )
