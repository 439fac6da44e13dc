/*
 * Turns a program id into replay watch-intent params. It fetches the program details, then adds a
 * replay-ad decision, the caller's start position and play flag, the cast flag and the
 * CAST_CONNECT trigger.
 */
package com.lanvonex.core.model.watchintent.usecase

import app.ad.ReplayAdPolicy
import app.ad.ReplayAdType
import io.reactivex.Single
import com.lanvonex.core.epg.ZapiEpgDataSource
import com.lanvonex.core.model.watchintent.ReplayWatchIntentParams
import com.lanvonex.core.tracking.Tracking

class GetReplayWatchIntentUseCase(
    private val zapiEpgDataSource: ZapiEpgDataSource,
    private val replayAdHelper: ReplayAdPolicy
) {
    fun execute(params: GetReplayWatchIntentParams): Single<ReplayWatchIntentParams> {
        // The ad decision is made inside map, so it is read only when program details arrive; a
        // failed lookup skips it and fails the Single.
        return zapiEpgDataSource.getProgramDetails(params.id).map { programInfo ->
            ReplayWatchIntentParams(
                    programInfo = programInfo,
                    trackingObject = Tracking.PlaybackEvents.CAST_CONNECT,
                    startPositionAfterPadding = params.startPositionAfterPadding,
                    allowReplayAd = replayAdHelper.isReplayAllowed(ReplayAdType.DEFAULT),
                    playWhenReady = params.playWhenReady,
                    isCastConnect = params.isCastConnect
            )
        }
    }
}
