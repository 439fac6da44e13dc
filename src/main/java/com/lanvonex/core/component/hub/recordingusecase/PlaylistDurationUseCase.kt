/*
 * Calls the repository's cancelRecording with the given id. Only after that call succeeds does it
 * send a recordings action event with the caller's optional reference label. The work is
 * subscribed on the io scheduler.
 */
package com.lanvonex.core.component.hub.recordingusecase

import io.reactivex.Single
import com.lanvonex.core.component.recording.RecordingsRepository
import com.lanvonex.core.service.response.PlaylistDurationResponse
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import schedulers.SchedulerProvider

class PlaylistDurationUseCase(
    private val recordingRepository: RecordingsRepository,
    private val trackingHelper: TrackingDispatcher
) {

    fun execute(data: Params): Single<PlaylistDurationResponse> =
        recordingRepository.cancelRecording(data.recordingId).doOnSuccess {
            trackingHelper.trackAction(
                null,
                null,
                Tracking.ActionEvents.RECORDINGS,
                Tracking.PlaybackEvents.UNSET,
                data.trackingReferenceLabel
            )
        }.subscribeOn(SchedulerProvider.io())
    /**
     * trackingReferenceLabel may be null and is passed to trackAction unchanged.
     */
    data class Params(val recordingId: Long, val trackingReferenceLabel: String?)

}
