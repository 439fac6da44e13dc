/*
 * Fetches a series by series and season id and turns its current season into trailer info through
 * the factory. That trailer info is packaged with the caller's start position and cast flag under
 * the CAST_CONNECT trigger.
 */
package com.lanvonex.core.model.watchintent.usecase

import io.reactivex.Single
import com.lanvonex.core.model.VodTrailerInfo
import com.lanvonex.core.model.watchintent.VodTrailerWatchIntentParams
import com.lanvonex.core.tracking.Tracking
import app.vod.repository.VodSeriesRepository

class GetTrailerPrisaNiaWatchIntentUseCase(
    private val vodSeriesRepository: VodSeriesRepository,
    private val factory: VodTrailerInfo.Factory
) {
    /**
     * A series with no currentSeason fails the Single with an IllegalStateException.
     * Otherwise the trailer comes from the current season, not necessarily from
     * seasonId.
     */
    fun execute(params: GetTrailerPrisaNiaWatchIntentParams): Single<VodTrailerWatchIntentParams> {
        // Repository errors reach the caller unchanged, and nothing below runs for them.
        return vodSeriesRepository.getVodSeries(params.seriesId, params.seasonId)
            .map { vodSeries ->
                vodSeries.currentSeason?.let {
                    // Any exception thrown by crateFromPrisaNia here also fails the Single,
                    // because map forwards it as an error.
                    val trailerInfo = factory.crateFromPrisaNia(it)
                    VodTrailerWatchIntentParams(
                        vodTrailerInfo = trailerInfo,
                        startPositionAfterPadding = params.startPositionAfterPadding,
                        trackingObject = Tracking.PlaybackEvents.CAST_CONNECT,
                        isCastConnect = params.isCastConnect
                    )
                } ?: throw IllegalStateException("Series ${params.seriesId} has no current season")
            }
    }
}
