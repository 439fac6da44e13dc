/*
 * Cancels a local recording by its remote id on the io scheduler. Once cancellation completes, it
 * sends a REMOVE action under the PVR category with the caller's label.
 */
package com.lanvonex.core.lpvr.localrecording.usecase

import io.reactivex.Completable
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import schedulers.RxSchedulers

class DeleteLocalRecordingUseCase(
    private val localRecordingRepository: LocalRecordingRepository,
    private val trackingHelper: TrackingDispatcher
) {

    data class Params(
        val remoteRecordingId: Long,
        val trackingReferenceLabel: String?
    )

    fun deleteRecording(data: Params): Completable {
        /**
         * doOnComplete fires only on completion, so a failed cancellation passes its error on and
         * sends no tracking event.
         */
        return localRecordingRepository.cancelLocalRecording(data.remoteRecordingId).doOnComplete {
            trackDeleteSuccess(data)
        }.subscribeOn(RxSchedulers.io())
    }

    private fun trackDeleteSuccess(data: Params) {
        trackingHelper.trackAction(
            null,
            null,
            Tracking.ActionEvents.REMOVE,
            Tracking.PlaybackEvents.PVR,
            data.trackingReferenceLabel
        )
    }
}
