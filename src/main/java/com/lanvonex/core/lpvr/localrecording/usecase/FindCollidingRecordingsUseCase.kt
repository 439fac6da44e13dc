/*
 * Always fails: findCollidingRecordings ignores its arguments and returns a Single that emits
 * IllegalStateException, so callers must handle the error.
 */
package com.lanvonex.core.lpvr.localrecording.usecase

import io.reactivex.Single

class FindCollidingRecordingsUseCase {

    data class CollidingRecording(
        var remoteRecordingId: Long,
        var programId: Long,
        var title: String
    )

    fun findCollidingRecordings(remoteRecordingId: Long, programId: Long): Single<List<CollidingRecording>> {
        return Single.error(IllegalStateException("Not supported on this flavor"))
    }
}
