/*
 * Starts an episode recording through one of two use cases, based on the program availability
 * checker. The result is wrapped in the Result type so callers can tell the paths apart. Users
 * eligible for neither path get a single, immediate not-eligible result.
 */
package di.recording

import app.media.ProgramAvailabilityChecker
import com.lanvonex.core.component.hub.recordingusecase.RecordingInfoUseCase
import com.lanvonex.core.lpvr.localrecording.usecase.RecordLpvrEpisodeUseCase
import io.reactivex.Single

class EpisodeRecorder(
    private val recordNpvrEpisodeUseCase: RecordingInfoUseCase,
    private val recordLpvrEpisodeUseCase: RecordLpvrEpisodeUseCase,
    private val programInfoHelper: ProgramAvailabilityChecker,
) {

    private fun recordLpvrEpisode(
        programId: Long,
        trackingReferenceLabel: String,
    ): Single<Result> {
        return recordLpvrEpisodeUseCase
            .execute(RecordLpvrEpisodeUseCase.Params(programId, trackingReferenceLabel))
            .map { Result.LpvrResult(it) }
    }

    private fun recordNpvrEpisode(
        programId: Long,
        trackingReferenceLabel: String,
    ): Single<Result> {
        return recordNpvrEpisodeUseCase
            .execute(RecordingInfoUseCase.Params(programId, trackingReferenceLabel))
            .map { Result.NpvrResult(it) }
    }

    /**
     * The checks run in order. When recordingFeature is true the local recording use case is used
     * even if timeshift is supported. Only when it is false does supportsTimeshift() pick the
     * network use case.
     */
    fun recordEpisode(programId: Long, trackingReferenceLabel: String): Single<Result> {
        return when {
            programInfoHelper.recordingFeature -> recordLpvrEpisode(programId, trackingReferenceLabel)
            programInfoHelper.supportsTimeshift() -> recordNpvrEpisode(programId, trackingReferenceLabel)
            else -> Single.just(Result.UserNotRecordingEligible)
        }
    }

    /**
     * Callers branch on the subtype; NpvrResult and LpvrResult keep the use case's own result.
     */
    sealed class Result {
        data class NpvrResult(val npvrResult: RecordingInfoUseCase.RecordingInfoResult) : Result()
        data class LpvrResult(val lpvrResult: RecordLpvrEpisodeUseCase.LpvrResult) : Result()
        /**
         * Emitted without calling either use case.
         */
        object UserNotRecordingEligible : Result()
    }
}
