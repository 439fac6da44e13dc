/*
 * Two sources are combined into one VodEpisodeWatchIntentParams: the series fetched for a given
 * season, and the episode's stored statuses. zipWith waits for both sources and emits once. The
 * episode is then looked up by id, and its fields become the playable data. Stream properties are
 * left null, so they are resolved later rather than taken from here.
 */
package com.lanvonex.core.model.watchintent

import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.player.types.VodEpisodePlayableData
import com.lanvonex.core.tracking.Tracking
import io.reactivex.Single
import app.vod.repository.VodSeriesRepository

/**
 * Builds watch params for an episode id from the episode's season and the episode's status; the
 * term is the first one of the episode. Fails when the season has no such episode.
 */
class VodEpisodeWatchIntentParamsFactory(
    private val vodSeriesRepository: VodSeriesRepository,
    private val vodStatusRepository: VodStatusRepository
) {
    @JvmOverloads
    fun createForVodEpisode(
        seriesId: String,
        seasonId: String,
        episodeId: String,
        trackingObject: Tracking.TrackingObject? = null,
        startPositionAfterPadding: Long = -1,
        isCastConnect: Boolean = false
    ): Single<VodEpisodeWatchIntentParams> =
        vodSeriesRepository.getVodSeries(seriesId, seasonId)
            .zipWith(
                vodStatusRepository.getVodStatusForTeasable(episodeId, TeasableType.VOD_EPISODE).first(emptyList())
            ) { vodSeries: VodSeries, vodStatus: List<VodStatus> ->
                Pair(vodSeries, vodStatus.firstOrNull())
            }
            .map { (vodSeries, vodStatus) ->
                val episode = vodSeries.currentSeason?.episodes.orEmpty().first { it.id == episodeId }
                // The episode is searched only in currentSeason, which the series call fills for
                // the requested seasonId. A miss makes first throw NoSuchElementException inside
                // map. Runtime 45 minutes gives 2,700,000 ms. The term is the first term of the
                // first catalog, or null if either list is missing or empty.
                VodEpisodeWatchIntentParams(
                    vodEpisodePlayableData = VodEpisodePlayableData(
                        episode.id,
                        episode.title.orEmpty(),
                        episode.subtitle.orEmpty(),
                        episode.imageToken,
                        episode.runtimeInMinutes * 60000L,
                        episode.termsCatalogs?.firstOrNull()?.terms?.firstOrNull(),
                        episode.seriesId,
                        episode.seasonId,
                        episode.episodeNumber,
                        episode.seasonNumber
                    ),
                    vodStatus = vodStatus,
                    trackingObject = trackingObject,
                    startPositionAfterPadding = startPositionAfterPadding,
                    isCastConnect = isCastConnect
                )
            }
}
