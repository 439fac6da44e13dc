/*
 * Turns a list of series episodes into episode view states paired with a flag. It fetches the VOD
 * status of every episode id, indexes the statuses by teasable id, and builds one view state per
 * episode in input order. loadEpisodes chains both mapper steps onto the status Observable, so
 * each status emission yields a fresh list and flag. The flag is true only when every view state
 * is a VodEpisodeViewState with isPurchasedVod set.
 */
package com.lanvonex.mobile.components.hub.vod.series.season.repository

import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailsViewState
import com.lanvonex.core.component.hub.vod.series.season.EpisodeViewState
import com.lanvonex.core.component.hub.vod.series.season.VodEpisodeViewState
import com.lanvonex.core.component.hub.vod.series.season.VodEpisodeViewStateFactory
import com.lanvonex.core.component.hub.vod.series.season.PrisaNiaEpisodesLoader
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodEpisode
import com.lanvonex.core.model.VodStatus
import kotlin.Pair

class VodEpisodeStateRepository(
    private val vodEpisodeViewStateFactory: VodEpisodeViewStateFactory,
    private val vodStatusRepository: VodStatusRepository
) : PrisaNiaEpisodesLoader {

    override fun loadEpisodes(
        episodes: List<VodEpisode>,
        seriesDetailsViewState: VodSeriesDetailsViewState,
        selectedEpisodeId: String?
    ): io.reactivex.Observable<Pair<List<EpisodeViewState>, Boolean>> {
        val episodeIds = episodes.map { it.id }
        // The status query covers exactly the ids of the given episodes, and every emission runs
        // both map steps again.
        return vodStatusRepository.getVodStatusForTeasables(episodeIds, TeasableType.VOD_EPISODE)
            .map(VodStatusByIdMapper)
            .map(
                EpisodeViewStateMapper(
                    episodes,
                    seriesDetailsViewState,
                    selectedEpisodeId
                )
            )
    }

    /**
     * An inner class, so it can reach vodEpisodeViewStateFactory; it holds the inputs of one
     * loadEpisodes call.
     */
    private inner class EpisodeViewStateMapper(
        private val episodes: List<VodEpisode>,
        private val vodSeriesDetailsViewState: VodSeriesDetailsViewState,
        private val episodeIdToHighlight: String?
    ) : (Map<String, VodStatus>) -> Pair<List<EpisodeViewState>, Boolean> {
        override fun invoke(vodStatusMap: Map<String, VodStatus>): Pair<List<EpisodeViewState>, Boolean> {
            // An episode with no status in the map gets null; every call gets the same season
            // number from the series details and the same highlight id.
            val episodesViewState =
                episodes.map { episode ->
                    vodEpisodeViewStateFactory.createViewState(
                        episode,
                        vodSeriesDetailsViewState.seasonNumber,
                        vodStatusMap[episode.id],
                        episodeIdToHighlight
                    )
                }

            // The flag is computed from the list just built, so it describes exactly the states
            // emitted beside it.
            return Pair(episodesViewState, checkAllEpisodesWatched(episodesViewState))
        }
    }

    private fun checkAllEpisodesWatched(episodesViewState: List<EpisodeViewState>): Boolean {
        return episodesViewState.areAllEpisodesWatched()
    }

    /**
     * associateBy keeps the last status when two share a teasableId, e.g. statuses for ids a, b, a
     * give a map of two entries with a bound to the second.
     */
    private object VodStatusByIdMapper : (List<VodStatus>) -> Map<String, VodStatus> {
        override fun invoke(vodStatusList: List<VodStatus>): Map<String, VodStatus> {
            return vodStatusList.associateBy { it.teasableId }
        }
    }

    // True only when every entry is a VOD episode state and all of them match; an empty list counts as true.
    private fun List<EpisodeViewState>.areAllEpisodesWatched(): Boolean {
        // A non-VOD entry makes the filtered size differ, so takeIf yields null and the elvis
        // gives false; e.g. three states with two VOD ones give false.
        return this
            .filterIsInstance<VodEpisodeViewState>()
            .takeIf { it.size == this.size }
            ?.let {
                it.all { episodeViewState ->
                    episodeViewState.isPurchasedVod
                }
            } ?: false
    }
}
