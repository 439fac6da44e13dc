/*
 * Schedules a local recording for a program and reports the outcome as an LpvrResult. Success
 * yields Success and sends a SET action under the PVR category. Any error goes, with the original
 * params, to the error handler, whose Single becomes the result.
 */
package com.lanvonex.core.lpvr.localrecording.usecase

import io.reactivex.Single
import com.lanvonex.core.lpvr.localrecording.LpvrScheduleErrorHandler
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher

class RecordLpvrEpisodeUseCase(
    private val localRecordingRepository: LocalRecordingRepository,
    private val recordLpvrEpisodeErrorHandler: LpvrScheduleErrorHandler,
    private val trackingHelper: TrackingDispatcher
) {

    data class Params(val programId: Long, val trackingReferenceLabel: String)

    /**
     * Within this class only Success is built directly; any other outcome can only come from the
     * error handler.
     */
    sealed class LpvrResult {
        object Success : LpvrResult()
        object Skipped : LpvrResult()
        object Cancelled : LpvrResult()
        object Unsupported : LpvrResult()
        object Unavailable : LpvrResult()

        data class GenericError(
            val debugMessage: String
        ) : LpvrResult()

        data class CollidingRecordingResult(
            val collidingTitle: String,
            val requestedTitle: String,
            val collidingRecordings: Int
        ) : LpvrResult()
    }

    fun execute(data: Params): Single<LpvrResult> {
        // The cast widens the Single's type so the error branch can resume with any LpvrResult
        // subtype.
        return localRecordingRepository.scheduleLocalRecording(data.programId).map { LpvrResult.Success as LpvrResult }
            .doOnSuccess {
                trackingHelper.trackAction(
                    null,
                    null,
                    Tracking.ActionEvents.SET,
                    Tracking.PlaybackEvents.PVR,
                    data.trackingReferenceLabel
                )
            }
            .onErrorResumeNext { throwable ->
                recordLpvrEpisodeErrorHandler.onScheduleError(data, throwable)
            }
    }
}
