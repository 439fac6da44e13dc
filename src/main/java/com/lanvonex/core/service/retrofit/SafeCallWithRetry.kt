/*
 * Wraps an API call so that a failure becomes a ZapiException and is passed to ZapiErrorHandler,
 * and repeats the call at most once when the handler answers true; one form works on an RxJava
 * Single, the other on a suspend function.
 */
package com.lanvonex.core.service.retrofit

import io.reactivex.Single
import common.Logger
import zapi.ZapiExceptionFactory

fun <T> safeCallWithRetry(
    zapiErrorHandler: ZapiErrorHandler,
    zapiExceptionFactory: ZapiExceptionFactory,
    tag: String,
    apiCall: () -> Single<T>
): Single<T> {
    return apiCall().retry(1) { originalException ->
        try {
            val zapiException = zapiExceptionFactory.create(originalException)
            // blockingGet holds the retry decision until the handler's Single, such as a session
            // renewal, emits.
            val retry = zapiErrorHandler.handleZapiException(zapiException).blockingGet()

            if (retry) Logger.d(tag, "Single zapi call exception from $apiCall handled, retrying api call")

            retry
        } catch (e: Exception) {
            Logger.e(tag, "Problem trying to handle api call exception", e)
            false
        }
    }
}

suspend fun <T : Any> safeCallWithRetrySuspend(
    zapiErrorHandler: ZapiErrorHandler,
    zapiExceptionFactory: ZapiExceptionFactory,
    tag: String,
    apiCall: suspend () -> T
): T {
    return try {
        apiCall()
    } catch (apiCallException: Exception) {
        try {
            val zapiException = zapiExceptionFactory.create(apiCallException)
            val retry = zapiErrorHandler.handleZapiException(zapiException).blockingGet()

            if (!retry) throw apiCallException

            Logger.d(tag, "Suspend zapi call exception from $apiCall handled, retrying api call")
            apiCall()
        } catch (apiCallExceptionRetryException: Exception) {
            Logger.e(tag, "Problem trying to handle api call exception", apiCallExceptionRetryException)
            // Errors from the handler or from the second call, including the throw above when no
            // retry is wanted, are logged and replaced by the first exception.
            throw apiCallException
        }
    }
}
