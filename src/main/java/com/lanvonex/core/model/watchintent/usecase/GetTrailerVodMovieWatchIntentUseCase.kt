/*
 * Looks up a movie by id and converts it to trailer info through the factory. It wraps that with
 * the caller's start position and cast flag under the CAST_CONNECT trigger.
 */
package com.lanvonex.core.model.watchintent.usecase

import io.reactivex.Single
import com.lanvonex.core.model.VodTrailerInfo
import com.lanvonex.core.model.watchintent.VodTrailerWatchIntentParams
import com.lanvonex.core.tracking.Tracking
import movies.VodMovieRepository

class GetTrailerVodMovieWatchIntentUseCase(
    private val vodMovieRepository: VodMovieRepository,
    private val vodTrailerInfoFactory: VodTrailerInfo.Factory
) {
    fun execute(params: GetTrailerVodMovieWatchIntentParams): Single<VodTrailerWatchIntentParams> {
        // There is no null or season check here; a lookup error or a factory exception fails the
        // returned Single.
        return vodMovieRepository.getVodMovie(params.id)
            .map { vodMovie ->
                val trailerInfo = vodTrailerInfoFactory.crateFromVodMovie(vodMovie)
                VodTrailerWatchIntentParams(
                    vodTrailerInfo = trailerInfo,
                    startPositionAfterPadding = params.startPositionAfterPadding,
                    trackingObject = Tracking.PlaybackEvents.CAST_CONNECT,
                    isCastConnect = params.isCastConnect
                )
            }
    }
}
