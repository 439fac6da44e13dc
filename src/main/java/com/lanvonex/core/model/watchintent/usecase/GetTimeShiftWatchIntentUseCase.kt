package com.lanvonex.core.model.watchintent.usecase

import com.lanvonex.core.model.watchintent.TimeshiftWatchIntentParams
import com.lanvonex.core.tracking.Tracking

/**
 * Unlike the other use cases, this one returns the params directly, not wrapped in Single.
 */
class GetTimeShiftWatchIntentUseCase {
    fun execute(params: GetTimeShiftWatchIntentParams): TimeshiftWatchIntentParams {
        // Arguments are positional up to playWhenReady, so reordering the constructor's parameters
        // would silently swap values of matching types.
        return TimeshiftWatchIntentParams(
            params.cid,
            Tracking.PlaybackEvents.CAST_CONNECT,
            params.startPositionInMs,
            params.timeshiftRegisteredAtTimeInSecs,
            params.playWhenReady,
            isCastConnect=params.isCastConnect
        )
    }
}
