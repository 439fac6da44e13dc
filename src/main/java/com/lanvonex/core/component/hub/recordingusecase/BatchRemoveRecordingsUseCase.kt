/*
 * Removes many recordings in one request and sends one tracking event once that request succeeds.
 * The BatchRemovalParams subtype passed to execute picks the path: an explicit id list, or a
 * teaser id with ids to exclude. The repository call, the success tracking and the io subscription
 * form one Single that does nothing until subscribed.
 */
package com.lanvonex.core.component.hub.recordingusecase

import io.reactivex.Single
import com.lanvonex.core.component.recording.RecordingsRepository
import com.lanvonex.core.service.response.RecordingsBatchRemovalResponse
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.tracking.TrackingDispatcher
import schedulers.SchedulerProvider

class BatchRemoveRecordingsUseCase(
    private val recordingRepository: RecordingsRepository,
    private val trackingHelper: TrackingDispatcher
) {
    fun execute(data: BatchRemovalParams): Single<RecordingsBatchRemovalResponse> = when (data) {
        is BatchRemovalParams.SelectedRecordingsParams -> recordingRepository.batchRemoveRecordings(
            data.recordingIds, data.isSelectAll
        )

        is BatchRemovalParams.AllRecordingsOnPageParams -> recordingRepository.batchRemoveRecordingsByTeaser(
            data.seldeMexPublicId,
            data.excludeRecordingIds,
            data.parameters,
            data.isSelectAll
        )
    }.doOnSuccess {
        // The count sent here comes from the response's recordingIds, not from the request, so a
        // reply that lists 3 ids logs 3.
        trackingHelper.dispatch(
            null,
            null,
            Tracking.ActionEvents.RECORDINGS,
            Tracking.PlaybackEvents.DELETE_MULTIPLE_RECORDINGS,
            if (data is BatchRemovalParams.SelectedRecordingsParams) "selectedRecordings" else "allRecordingsOnPage",
            it.recordingIds.size.toLong(),
            emptyMap()
        )
    }.subscribeOn(SchedulerProvider.io())

    /**
     * isSelectAll sits on the base type so that each subtype forwards it to its repository call.
     */
    sealed class BatchRemovalParams(val isSelectAll: Boolean) {
        class SelectedRecordingsParams(val recordingIds: List<Long>, isSelectAll: Boolean) :
            BatchRemovalParams(isSelectAll)

        class AllRecordingsOnPageParams(
            val seldeMexPublicId: String,
            val excludeRecordingIds: List<Long>,
            val parameters: Map<String, String>?,
            isSelectAll: Boolean
        ) : BatchRemovalParams(isSelectAll)
    }
}
