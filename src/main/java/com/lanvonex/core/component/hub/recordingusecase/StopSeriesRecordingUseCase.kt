/*
 * Stops a series recording by passing the series id, cid and tracking label straight to the
 * repository's removeSeriesRecording, subscribed on the io scheduler. It adds no tracking or
 * result mapping of its own.
 */
package com.lanvonex.core.component.hub.recordingusecase

import io.reactivex.Single
import com.lanvonex.core.component.recording.RecordingsRepository
import com.lanvonex.core.service.response.StopSeriesRecordingResponse
import schedulers.SchedulerProvider

class StopSeriesRecordingUseCase(
    private val recordingRepository: RecordingsRepository
) {

    fun execute(data: Params): Single<StopSeriesRecordingResponse> = recordingRepository.removeSeriesRecording(
        data.seriesId, data.cid, data.trackingReferenceLabel
    ).subscribeOn(SchedulerProvider.io())


    data class Params(
        val seriesId: Int, val cid: String, val trackingReferenceLabel: String
    )
}
