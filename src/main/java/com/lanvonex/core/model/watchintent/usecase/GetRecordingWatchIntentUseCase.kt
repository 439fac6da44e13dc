package com.lanvonex.core.model.watchintent.usecase

import io.reactivex.Single
import com.lanvonex.core.component.recording.RecordingRepository
import com.lanvonex.core.model.watchintent.RecordingWatchIntentParams
import com.lanvonex.core.tracking.Tracking

/**
 * Resolves a recording by id through the repository before building params.
 */
class GetRecordingWatchIntentUseCase(val repository: RecordingRepository) {
    fun execute(params: GetRecordingWatchIntentParams): Single<RecordingWatchIntentParams> {
        // Params are only built once getRecordingInfo emits; a failure or empty result from the
        // repository passes through without producing params. Every field besides recordingInfo
        // is copied from the request, and the trigger is always CAST_CONNECT.
        return repository.recordingById(params.id).map { recordingInfo ->
            RecordingWatchIntentParams(
                recordingInfo = recordingInfo,
                startPositionAfterPadding = params.startPositionAfterPadding,
                playWhenReady = params.playWhenReady,
                trackingObject = Tracking.PlaybackEvents.CAST_CONNECT,
                isCastConnect = params.isCastConnect
            )
        }
    }
}
