/*
 * Contract that turns a series' episodes, its details view state and an optional selected episode
 * id into an Observable of episode view states paired with a Boolean.
 */
package com.lanvonex.core.component.hub.vod.series.season

import com.lanvonex.core.component.hub.vod.series.details.VodSeriesDetailsViewState
import com.lanvonex.core.model.VodEpisode
import io.reactivex.Observable
import kotlin.Pair as StatusIntegerPair

interface PrisaNiaEpisodesLoader {

    fun loadEpisodes(
        episodes: List<VodEpisode>,
        seriesDetailsViewState: VodSeriesDetailsViewState,
        selectedEpisodeId: String?
    ): Observable<StatusIntegerPair<List<EpisodeViewState>, Boolean>>
}
