/*
 * Keeps a movie's detail view state current by combining its order-status stream with its
 * watchlist stream. Through combineLatest, nothing is emitted until both streams have produced a
 * value. After that, each new value from either stream rebuilds the whole state with the factory,
 * using the latest value of the other.
 */
package com.lanvonex.core.component.hub.vod.movie.details

import io.reactivex.Observable
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.hub.vod.watchlist.VodWatchListRepository
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodMovie
import io.reactivex.rxkotlin.Observables

class MovieDetailsViewStateProvider(
    private val vodMovieDetailsViewStateFactory: MovieDetailsViewStateFactory,
    private val vodStatusRepository: VodStatusRepository,
    private val vodWatchListRepository: VodWatchListRepository,
) {

    fun observeViewState(vodMovie: VodMovie): Observable<VodMovieDetailsViewState> {
        return Observables.combineLatest(
            vodStatusRepository.getVodStatusForTeasable(vodMovie.id, TeasableType.VOD_MOVIE),
            vodWatchListRepository.observeIsInWatchList(vodMovie.id, TeasableType.VOD_MOVIE)
        ).map { (vodStatuses, isInWatchlist) ->
            val vodStatus = vodStatuses.firstOrNull()
            // Only the first status is used. An empty list passes null, which the factory treats
            // as no order.
            vodMovieDetailsViewStateFactory.createViewState(vodMovie, isInWatchlist, vodStatus)
        }
    }
}
