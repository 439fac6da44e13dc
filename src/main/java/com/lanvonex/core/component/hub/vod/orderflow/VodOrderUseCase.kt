package com.lanvonex.core.component.hub.vod.orderflow

import app.vod.VodZapiInterface
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.model.TeasableType
import io.reactivex.Completable
import schedulers.SchedulerProvider

/**
 * Places an order the user has confirmed, then fetches the statuses again, so every screen sees
 * what the order changed.
 */
class VodOrderUseCase(
    private val vodZapiInterface: VodZapiInterface,
    private val vodStatusRepository: VodStatusRepository
) {

    sealed class Params {
        /** A whole season, ordered with the term token [termsUrl]. */
        data class Request(val contentId: String, val termsUrl: String, val pin: String?, val token: String?) : Params()

        data class Episode(
            val vodId: String,
            val vodEpisodeTermsOrderAction: String,
            val recording: String?,
            val campaignToken: String?
        ) : Params()

        data class Movie(val movieId: String, val termToken: String, val pin: String?, val campaignToken: String?) : Params()
    }

    fun order(params: Params): Completable = when (params) {
        is Params.Request -> order(TeasableType.VOD_SEASON, params.contentId, params.termsUrl, params.pin, params.token)
        is Params.Episode ->
            order(TeasableType.VOD_EPISODE, params.vodId, params.vodEpisodeTermsOrderAction, params.recording, params.campaignToken)
        is Params.Movie -> order(TeasableType.VOD_MOVIE, params.movieId, params.termToken, params.pin, params.campaignToken)
    }

    operator fun invoke(params: Params): Completable = order(params)

    private fun order(
        teasableType: TeasableType,
        teasableId: String,
        termToken: String,
        pin: String?,
        campaignToken: String?
    ): Completable =
        vodZapiInterface.orderVod(teasableType.serialized, teasableId, termToken, pin, true, campaignToken)
            .flatMapCompletable { vodStatusRepository.getVodStatus(useZapi = true).firstOrError().ignoreElement() }
            // The season and episode screens only observe the result on the main thread: the call
            // and the status store's write run on io.
            .subscribeOn(SchedulerProvider.io())
}
