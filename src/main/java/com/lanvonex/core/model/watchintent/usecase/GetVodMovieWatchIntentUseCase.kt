/*
 * Hands movie intent building to the factory with the movie id, the CAST_CONNECT trigger, the
 * start position and the cast flag.
 */
package com.lanvonex.core.model.watchintent.usecase

import io.reactivex.Single
import com.lanvonex.core.model.watchintent.VodMovieWatchIntentParams
import com.lanvonex.core.model.watchintent.VodMovieWatchIntentParamsFactory
import com.lanvonex.core.tracking.Tracking

class GetVodMovieWatchIntentUseCase(private val factory: VodMovieWatchIntentParamsFactory) {
    fun execute(params: GetVodMovieWatchIntentUseCaseParams): Single<VodMovieWatchIntentParams> {
        // The factory's Single is returned unchanged, so its failures reach the caller directly.
        return factory.createForVodMovie(
            params.id,
            Tracking.PlaybackEvents.CAST_CONNECT,
            params.startPositionAfterPadding,
            params.isCastConnect
        )
    }
}
