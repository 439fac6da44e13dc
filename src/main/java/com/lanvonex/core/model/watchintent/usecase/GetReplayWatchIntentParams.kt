package com.lanvonex.core.model.watchintent.usecase

/**
 * Inputs for GetReplayWatchIntentUseCase; id is the programme id.
 */
class GetReplayWatchIntentParams(val id: Long, val startPositionAfterPadding: Long, val playWhenReady: Boolean, val isCastConnect: Boolean)
