/*
 * Asks the repository to record an episode by program id and turns the outcome into a
 * RecordingInfoResult. Callers therefore receive success, pending or error as values instead of a
 * failed Single. Missing titles become empty strings, and any failure is passed through the
 * exception factory to get a numeric code.
 */
package com.lanvonex.core.component.hub.recordingusecase

import io.reactivex.Single
import com.lanvonex.core.component.recording.RecordingsRepository
import com.lanvonex.core.model.RecordingInfo
import schedulers.SchedulerProvider
import zapi.ZapiExceptionFactory

class RecordingInfoUseCase(
    private val recordingRepository: RecordingsRepository,
    private val zapiExceptionFactory: ZapiExceptionFactory
) {

    /**
     * Loading carries no data, and GenericError holds only the numeric code as text.
     */
    sealed class RecordingInfoResult {
        data class Success(val programTitle: String, val episodeTitle: String) : RecordingInfoResult()
        object Loading : RecordingInfoResult()
        data class GenericError(val debugMessage: String) : RecordingInfoResult()
    }

    data class Params(val programId: Long, val trackingReferenceLabel: String)

    fun execute(data: Params): Single<RecordingInfoResult> {
        return recordingRepository.recordEpisode(data.programId, data.trackingReferenceLabel)
            .subscribeOn(SchedulerProvider.io())
            .map<RecordingInfoResult> { recordingInfo: RecordingInfo ->
                val programTitle: String = recordingInfo.title ?: ""
                val episodeTitle: String = recordingInfo.episodeTitle ?: ""
                RecordingInfoResult.Success(programTitle, episodeTitle)
            }
            .onErrorReturn { throwable ->
                val zapiException = zapiExceptionFactory.create(throwable)
                // A code of 428 maps to Loading, and any other code, for example 500, becomes
                // GenericError("500").
                when (val code = zapiException.code) {
                    428 -> RecordingInfoResult.Loading
                    else -> RecordingInfoResult.GenericError(code.toString())
                }
            }
    }
}
