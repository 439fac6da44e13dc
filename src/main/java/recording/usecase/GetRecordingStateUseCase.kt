/*
 * Turns the recordings stored under one id into a single RecordingState, with the lookup done on
 * the IO scheduler. It looks only at the first emission of the data source and then completes.
 */
package recording.usecase

import io.reactivex.Single
import com.lanvonex.core.component.recording.RecordingDataSource
import schedulers.SchedulerProvider

class GetRecordingStateUseCase(
    private val recordingDataSource: RecordingDataSource
) {

    /**
     * first(emptyList()) takes the source's first list. If the source completes without emitting,
     * the result is an empty list, which gives NotRecorded.
     */
    fun observeRecordingState(recordingId: Long): Single<RecordingState> =
        recordingDataSource.recordingWithId(recordingId)
            .first(emptyList())
            .subscribeOn(SchedulerProvider.io())
            .flatMap { recordings ->
                Single.just(
                    if (recordings.isEmpty()) {
                        RecordingState.NotRecorded
                    } else {
                        // When several recordings share the id, only the first one in the list is
                        // wrapped.
                        RecordingState.Recorded(recordings.first())
                    }
                )
            }
}
