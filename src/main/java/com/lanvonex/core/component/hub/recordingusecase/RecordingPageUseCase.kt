/*
 * Loads the data for a recording or series page from the repository. The RecordingPageParams
 * subtype the caller passes decides which repository call is made. Both paths take isOnDemand and
 * the tracking label from the base class, and both are subscribed on the io scheduler.
 */
package com.lanvonex.core.component.hub.recordingusecase

import io.reactivex.Single
import com.lanvonex.core.component.recording.RecordSeriesResult
import com.lanvonex.core.component.recording.RecordingsRepository
import schedulers.SchedulerProvider

class RecordingPageUseCase(
    private val recordingRepository: RecordingsRepository
) {
    sealed class RecordingPageParams(val isOnDemand: Boolean, val trackingReferenceLabel: String) {
        class RecordingIdParams(val recordingId: Long, isOnDemand: Boolean, trackingReferenceLabel: String) :
            RecordingPageParams(isOnDemand, trackingReferenceLabel)

        /**
         * A series page needs both seriesId and cid, while the recording path needs only
         * recordingId.
         */
        class SeriesIdParams(val seriesId: Int, val cid: String, isOnDemand: Boolean, trackingReferenceLabel: String) :
            RecordingPageParams(isOnDemand, trackingReferenceLabel)
    }

    fun execute(data: RecordingPageParams): Single<RecordSeriesResult> = when (data) {
        is RecordingPageParams.RecordingIdParams -> recordingRepository.recordSeries(
            data.recordingId, data.isOnDemand, data.trackingReferenceLabel
        )

        is RecordingPageParams.SeriesIdParams -> recordingRepository.recordSeriesByChannel(
            data.seriesId, data.cid, data.isOnDemand, data.trackingReferenceLabel
        )
    }.subscribeOn(SchedulerProvider.io())


}
