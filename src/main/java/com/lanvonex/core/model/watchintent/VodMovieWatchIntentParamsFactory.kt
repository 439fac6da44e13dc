/*
 * Builds VodMovieWatchIntentParams asynchronously by loading a movie and its watch status
 * together, then choosing which subscription term applies. The two lookups are zipped, so the
 * result is emitted only after both finish and fails if either one fails. Stream properties stay
 * at their null default.
 */
package com.lanvonex.core.model.watchintent

import androidx.compose.runtime.internal.StabilityInferred
import io.reactivex.Single
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.hub.vod.vodsubscriptions.VodTermsChecker
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.tracking.Tracking
import movies.VodMovieRepository

@StabilityInferred(parameters = 0)
class VodMovieWatchIntentParamsFactory(
    private val vodMovieRepository: VodMovieRepository,
    private val vodStatusRepository: VodStatusRepository,
    private val vodSubscriptionUtils: VodTermsChecker
) {
    @JvmOverloads
    fun createForVodMovie(
        movieId: String,
        trackingObject: Tracking.TrackingObject? = null,
        startPositionAfterPadding: Long = -1,
        isCastConnect: Boolean = false
    ): Single<VodMovieWatchIntentParams> =
        vodMovieRepository.getVodMovie(movieId)
            .zipWith(
                vodStatusRepository.getVodStatusForTeasable(movieId, TeasableType.VOD_MOVIE).first(emptyList())
            ) { vodMovie: VodMovie, vodStatus: List<VodStatus> ->
                Pair(vodMovie, vodStatus.firstOrNull())
            }
            .map {
                // The status source is cut to its first emission, or to an empty list if it
                // completes without one. firstOrNull then turns an empty list into a null
                // vodStatus, so a movie with no status still gets params.
                val vodMovie = it.first
                // svodTerm comes from findAvailableTerm over the movie's own terms catalog and may
                // be null.
                VodMovieWatchIntentParams(
                    vodMovie = vodMovie,
                    vodStatus = it.second,
                    svodTerm = vodSubscriptionUtils.findAvailableTerm(vodMovie.termsCatalog),
                    trackingObject = trackingObject,
                    startPositionAfterPadding = startPositionAfterPadding,
                    isCastConnect = isCastConnect
                )
            }
}
