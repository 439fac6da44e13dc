package com.lanvonex.core.model.watchintent.usecase

/**
 * Inputs for GetRecordingWatchIntentUseCase; id is the recording id.
 */
class GetRecordingWatchIntentParams(val id: Long, val startPositionAfterPadding: Long, val playWhenReady: Boolean, val isCastConnect: Boolean)
