/*
 * Builds the series details view state as a stream. It loads the chosen season of a series,
 * watches whether the series is in the watch list, and reads the season's VOD statuses. It then
 * rebuilds the state through VodSeriesDetailsViewStateFactory whenever any of the three sources
 * emits.
 */
package com.lanvonex.core.component.hub.vod.series.details

import io.reactivex.Observable
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.hub.vod.watchlist.VodWatchListRepository
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.model.VodStatus
import io.reactivex.rxkotlin.Observables
import app.vod.repository.VodSeriesRepository

class VodSeriesDetailsUseCase(
    private val vodSeriesDetailsViewStateFactory: VodSeriesDetailsViewStateFactory,
    private val vodSeriesRepository: VodSeriesRepository,
    private val vodWatchListRepository: VodWatchListRepository,
    private val vodStatusRepository: VodStatusRepository,
) {

    fun observeViewState(
        vodSeries: VodSeries,
        seasonId: String?,
    ): Observable<VodSeriesDetailsViewState> {
        // An explicit seasonId takes priority; otherwise the series' current season id is used,
        // which may itself be null.
        val seasonFlow: Observable<VodSeries> =
            vodSeriesRepository.getVodSeries(vodSeries.id, seasonId ?: vodSeries.currentSeason?.id)
                .toObservable()

        val watchListFlow = vodWatchListRepository.observeIsInWatchList(vodSeries.id, TeasableType.VOD_SERIES)

        // Uses the same season fallback as above, made non-null with orEmpty.
        val vodStatusFlow: Observable<List<VodStatus>> = vodStatusRepository
            .getVodStatusForTeasable(seasonId ?: vodSeries.currentSeason?.id.orEmpty(), TeasableType.VOD_SEASON)

        // Nothing is emitted until all three sources have emitted at least once. Only the first
        // status is used, giving null for an empty list, and the watch-list flag is passed on as
        // isOwned.
        return Observables.combineLatest(seasonFlow, watchListFlow, vodStatusFlow).map { (series, isOwned, status) ->
            val vodStatus = status.firstOrNull()
            vodSeriesDetailsViewStateFactory.createViewState(series, vodStatus, isOwned)
        }
    }
}
