/*
 * Loads a hub page by id. It fetches the raw page response, turns it into a HubPage, and
 * resubscribes to the whole fetch after a fixed delay when the failure maps to error code 3. Any
 * other error, or running out of attempts, passes the original throwable downstream.
 */
package com.lanvonex.core.component.hub

import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.functions.BiFunction
import java.util.concurrent.TimeUnit
import zapi.ZapiExceptionFactory

/**
 * Caps attempts. The check below gives up when retryCount reaches 5, so at most four retries
 * follow the first try.
 */
internal const val RETRIES_LIMIT = 5

class HubPageLoader(private val initialPageId: String,
    private val pageZapiDataSource: PageZapiDataSource,
    private val hubPageFactory: HubPageFactory,
    private val zapiExceptionFactory: ZapiExceptionFactory
) :
    HitParamsSetter {

    override fun loadInitialPage(retryWhenDelaySeconds: Long): Maybe<HubPage> {
        return loadPage(initialPageId, retryWhenDelaySeconds)
    }

    /**
     * retryWhenDelaySeconds is the wait before each retry; with zero the retry is scheduled at
     * once.
     */
    override fun loadPage(
        pageId: String,
        retryWhenDelaySeconds: Long
    ): Maybe<HubPage> {
        // Deferring rebuilds the fetch on each resubscription, so every retry issues a new
        // request.
        return Maybe.defer {
            pageZapiDataSource.fetchPage(pageId)
                .flatMapMaybe { pageResponse -> hubPageFactory.create(pageResponse).toMaybe() }
        }.retryWhen { throwableFlowable ->
            throwableFlowable.zipWith(Flowable.range(1, RETRIES_LIMIT), BiFunction { throwable: Throwable, retryCount: Int ->
                val lanvonexException = zapiExceptionFactory.create(throwable)

                // Other codes rethrow at once. For example, a third failure with code 3 zips with
                // retryCount 3, passes, and waits before a fourth try.
                if (lanvonexException.errorCode != 3 || retryCount >= RETRIES_LIMIT) {
                    // retries not possible, rethrow error
                    throw throwable
                }

                // retries possible, return mapped count
                retryCount
            }).flatMap {
                // we got a value from the mapping function
                // wait for an appropriate delay and then retry if necessary
                Flowable.timer(retryWhenDelaySeconds, TimeUnit.SECONDS)
            }
        }
    }
}
