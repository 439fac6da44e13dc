/*
 * Turns a failure from scheduling an episode recording into an LpvrResult wrapped in a Single.
 * onScheduleError handles one exception type first, then converts the throwable with the zapi
 * exception factory and maps it to a SchedulingError to pick a result. Only the
 * concurrent-recording case does more work: it loads the program's times, then finds recordings
 * that overlap them.
 */
package com.lanvonex.core.lpvr.localrecording

import io.reactivex.Single
import com.lanvonex.core.component.recording.error.NonPrimaryMasterBoxException
import com.lanvonex.core.epg.GetProgramInfoUseCase
import com.lanvonex.core.lpvr.localrecording.usecase.FindCollidingRecordingsUseCase
import com.lanvonex.core.lpvr.localrecording.usecase.RecordLpvrEpisodeUseCase.LpvrResult
import com.lanvonex.core.lpvr.localrecording.usecase.RecordLpvrEpisodeUseCase.Params
import com.lanvonex.lpvr.utils.RecorderErrorMapper
import localrecording.SchedulingError
import zapi.ZapiExceptionFactory

class LpvrScheduleErrorHandler(
  private val zapiExceptionFactory: ZapiExceptionFactory,
  private val lpvrScheduleRecordingErrorMapper: RecorderErrorMapper,
  private val getEpgProgramInfoUseCase: GetProgramInfoUseCase,
  private val getCollidingRecordingsUseCase: FindCollidingRecordingsUseCase
) {

  /**
   * Loads the program's start and end times, then finds the recordings in that window. An error
   * from either use case comes out through the returned Single.
   */
  private fun resolveCollidingRecordings(programId: Long): Single<LpvrResult> =
    getEpgProgramInfoUseCase.execute(GetProgramInfoUseCase.Params(programId, null))
      .flatMap { showToRecord ->
        getCollidingRecordingsUseCase
          .findCollidingRecordings(showToRecord.startInMillis, showToRecord.endInMillis)
          .map { collidingRecordings -> showToRecord to collidingRecordings }
      }.map { recordableShowWithCollidings ->
        val title = recordableShowWithCollidings.first.title
        val list = recordableShowWithCollidings.second
        // For a colliding list [A, B, C], the result names A and reports collidingRecordings = 3 -
        // 1 = 2, because the named first entry is not counted.
        when {
          list.isEmpty() -> LpvrResult.GenericError("Colliding recordings empty")
          else -> LpvrResult.CollidingRecordingResult(
            collidingTitle = list[0].title,
            requestedTitle = title,
            collidingRecordings = list.size - 1
          )
        }
      }

  fun onScheduleError(data: Params, throwable: Throwable): Single<LpvrResult> {
    // This check runs before the zapi conversion, so the mapper never sees this exception.
    if (throwable is NonPrimaryMasterBoxException) {
      return Single.just(LpvrResult.Unsupported)
    }
    val e = zapiExceptionFactory.toZapiException(throwable)
    // Any error not listed here reports the converted exception's error code as text.
    return when (lpvrScheduleRecordingErrorMapper.toRecordingError(e)) {
      SchedulingError.CONCURRENT_RECORDING -> resolveCollidingRecordings(data.programId)
      SchedulingError.RECORDER_FULL -> Single.just(LpvrResult.Cancelled)
      SchedulingError.RECORDER_OVERSCHEDULED -> Single.just(LpvrResult.Skipped)
      SchedulingError.RECORDER_OFFLINE,
      SchedulingError.RECORDER_STALE -> Single.just(LpvrResult.Unavailable)
      else -> Single.just(LpvrResult.GenericError(e.errorCode.toString()))
    }
  }
}
