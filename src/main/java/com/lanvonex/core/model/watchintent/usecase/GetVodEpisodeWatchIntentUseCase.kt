/*
 * Hands episode intent building to the factory with the series, season and episode ids, the
 * CAST_CONNECT trigger, the start position and the cast flag.
 */
package com.lanvonex.core.model.watchintent.usecase

import io.reactivex.Single
import com.lanvonex.core.model.watchintent.VodEpisodeWatchIntentParams
import com.lanvonex.core.model.watchintent.VodEpisodeWatchIntentParamsFactory
import com.lanvonex.core.tracking.Tracking

class GetVodEpisodeWatchIntentUseCase(private val factory: VodEpisodeWatchIntentParamsFactory) {
    fun execute(params: GetVodEpisodeWatchIntentUseCaseParams): Single<VodEpisodeWatchIntentParams> {
        // There is no mapping; the factory's Single, errors included, is returned as is.
        return factory.createForVodEpisode(
            params.seriesId,
            params.seasonId,
            params.episodeId,
            Tracking.PlaybackEvents.CAST_CONNECT,
            params.startPositionAfterPadding,
            isCastConnect = params.isCastConnect
        )
    }
}
