/*
 * Restores a deleted recording by id through the repository and emits its RecordingInfo. The call
 * is subscribed on the io scheduler with no extra mapping.
 */
package com.lanvonex.core.component.hub.recordingusecase

import io.reactivex.Single
import com.lanvonex.core.component.recording.RecordingsRepository
import com.lanvonex.core.model.RecordingInfo
import schedulers.SchedulerProvider

class UndeleteRecordingUseCase(
    private val recordingRepository: RecordingsRepository
) {
    fun execute(data: Params): Single<RecordingInfo> =
        recordingRepository.unDeleteRecording(data.recordingId).subscribeOn(SchedulerProvider.io())


    data class Params(val recordingId: Long)
}
