/*
 * Wraps a VOD interface so that every watch-list, search, subscription, series, episode, movie,
 * order and playback-status request goes through the shared safeCallWithRetry wrapper instead of
 * reaching the wrapped instance directly. Each method reads a tag from VodLogTag, then passes the
 * error handler, the exception factory, that tag and a lambda holding the delegate call. The class
 * keeps no state of its own beyond its three constructor values, which every call shares, and it
 * can stand wherever a VodZapiInterface is expected.
 */
package com.lanvonex.core.service.retrofit

import io.reactivex.Single
import com.lanvonex.core.model.VodEpisode
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodOrderResponse
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.VodStatusResponse
import com.lanvonex.core.model.VodStatusUpdateData
import com.lanvonex.core.model.VodSubscriptionResponse
import com.lanvonex.core.model.VodWatchListResponse
import com.lanvonex.core.service.response.SearchVodResponse
import app.vod.VodZapiInterface
import zapi.ZapiExceptionFactory

/**
 * Delegates every call to [zapiVodInterface], routing it through [zapiErrorHandler] and [zapiExceptionFactory].
 */
class SessionSafeZapiVodInterface(
    private val zapiVodInterface: VodZapiInterface,
    private val zapiErrorHandler: ZapiErrorHandler,
    private val zapiExceptionFactory: ZapiExceptionFactory
) : VodZapiInterface {
    override fun addToWatchList(
        teasableId: String,
        teasableType: String
    ): Single<VodWatchListResponse> {
        // The tag comes from VodLogTag, not the EPG tag source, and is read once before the
        // wrapper starts, so it stays outside anything the wrapper runs more than once.
        val tag = VodLogTag.getContentId()
        // The delegate call sits inside a lambda, so the wrapper decides when and how often it
        // runs; calling zapiVodInterface directly here would skip the error handler and the
        // exception factory.
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, tag) {
            zapiVodInterface.addToWatchList(teasableId, teasableType)
        }
    }

    override fun searchVod(pgHash: String?, query: String): Single<SearchVodResponse> {
        val tag = VodLogTag.getContentId()
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, tag) {
            // A null pgHash is forwarded as it is, because this class neither checks it nor
            // supplies a default.
            zapiVodInterface.searchVod(pgHash, query)
        }
    }

    override fun getSubscriptions(): Single<VodSubscriptionResponse> {
        val tag = VodLogTag.getContentId()
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, tag) {
            zapiVodInterface.getSubscriptions()
        }
    }

    override fun getSeries(seriesId: String, seasonId: String?): Single<VodSeries> {
        val tag = VodLogTag.getContentId()
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, tag) {
            zapiVodInterface.getSeries(seriesId, seasonId)
        }
    }

    override fun orderVod(
        teasableType: String,
        teasableId: String,
        termToken: String,
        pin: String?,
        confirmed: Boolean?,
        campaignToken: String?
    ): Single<VodOrderResponse> {
        val tag = VodLogTag.getContentId()
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, tag) {
            // The argument order must match the wrapped signature exactly, and the nullable pin,
            // confirmed and campaignToken pass through unchanged, null included.
            zapiVodInterface.orderVod(teasableType, teasableId, termToken, pin, confirmed, campaignToken)
        }
    }

    override fun getEpisode(episodeId: String): Single<VodEpisode> {
        val tag = VodLogTag.getContentId()
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, tag) {
            zapiVodInterface.getEpisode(episodeId)
        }
    }

    override fun updateVodStatus(
        teasableType: String,
        teasableId: String,
        audioLanguageCode: String?,
        captionLanguageCode: String?,
        positionInSeconds: Long?
    ): Single<VodStatusUpdateData> {
        val tag = VodLogTag.getContentId()
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, tag) {
            // The nullable audio and caption language codes and position are forwarded as given,
            // so the meaning of a null is left to the wrapped interface.
            zapiVodInterface.updateVodStatus(
                teasableType,
                teasableId,
                audioLanguageCode,
                captionLanguageCode,
                positionInSeconds
            )
        }
    }

    override fun getVodStatus(): Single<VodStatusResponse> {
        val tag = VodLogTag.getContentId()
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, tag) {
            zapiVodInterface.getVodStatus()
        }
    }

    override fun getWatchList(): Single<VodWatchListResponse> {
        val tag = VodLogTag.getContentId()
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, tag) {
            zapiVodInterface.getWatchList()
        }
    }

    override fun getMovie(movieId: String): Single<VodMovie> {
        val tag = VodLogTag.getContentId()
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, tag) {
            zapiVodInterface.getMovie(movieId)
        }
    }

    /**
     * This mirrors addToWatchList: the id comes first, then the type.
     */
    override fun removeFromWatchList(
        teasableId: String,
        teasableType: String
    ): Single<VodWatchListResponse> {
        val tag = VodLogTag.getContentId()
        return safeCallWithRetry(zapiErrorHandler, zapiExceptionFactory, tag) {
            // This uses the same wrapping as addToWatchList, so both watch-list changes share one
            // error-handling path.
            zapiVodInterface.removeFromWatchList(teasableId, teasableType)
        }
    }
}
