/*
 * Wraps an EPG interface so that each guide and details request is handed to a shared call wrapper
 * as a deferred lambda, together with the error handler, the exception factory and a log tag from
 * EpgLogTag. Callers use it as a ZapiEpgInterface, and the wrapped instance still makes the
 * request with the arguments passed through unchanged.
 */
package com.lanvonex.core.service.retrofit

import io.reactivex.Single
import com.lanvonex.core.epg.ZapiEpgInterface
import com.lanvonex.core.service.response.PowerDetailsResponse
import com.lanvonex.core.service.response.PowerGuideResponse
import zapi.ZapiExceptionFactory

/**
 * Delegates every call to [zapiEpgInterface], routing it through [zapiErrorHandler] and [zapiExceptionFactory].
 */
class SessionSafeZapiEpgInterface(
    private val zapiEpgInterface: ZapiEpgInterface,
    private val zapiErrorHandler: ZapiErrorHandler,
    private val zapiExceptionFactory: ZapiExceptionFactory
) : ZapiEpgInterface {

    /**
     * The suspend variant goes through suspendSafeCallWithRetry, while the Single-returning methods
     * use safeCallWithRetry. Keep each method paired with the wrapper that matches its return
     * style.
     */
    override suspend fun getPowerGuide(
        pgHash: String,
        startInSeconds: Long,
        endInSeconds: Long
    ): PowerGuideResponse {
        // The tag is read once, before the wrapper runs and outside the lambda, so every run of
        // the block inside the wrapper shares this one value.
        val tag = EpgLogTag.getContentId()
        return safeCallWithRetrySuspend(zapiErrorHandler, zapiExceptionFactory, tag) {
            zapiEpgInterface.getPowerGuide(pgHash, startInSeconds, endInSeconds)
        }
    }

    override fun getPowerDetailsSingle(
        pgHash: String,
        programIds: String
    ): Single<PowerDetailsResponse> {
        val tag = EpgLogTag.getContentId()
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, tag) {
            zapiEpgInterface.getPowerDetailsSingle(pgHash, programIds)
        }
    }

    override fun getPowerGuideSingle(
        pgHash: String,
        startInSeconds: Long,
        endInSeconds: Long,
        includeDescription: String?,
        cids: String?
    ): Single<PowerGuideResponse> {
        val tag = EpgLogTag.getContentId()
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, tag) {
            // All five arguments are forwarded in the same order, and the nullable
            // includeDescription and cids pass through as null rather than being replaced here.
            zapiEpgInterface.getPowerGuideSingle(
                pgHash,
                startInSeconds,
                endInSeconds,
                includeDescription,
                cids
            )
        }
    }
}
