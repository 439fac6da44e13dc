/*
 * Turns a position inside a recording into an absolute program time and stores it as that
 * program's progress.
 */
package com.lanvonex.core.component.progress.usecase

import io.reactivex.Completable
import com.lanvonex.core.component.progress.repository.ProgressRepository
import app.watch.source.RecordingSource
import progress.ProgramProgress

class RecordingProgressUpdateUseCase(private val progressRepository: ProgressRepository) {
    fun updateRecordingProgress(playable: RecordingSource, positionMs: Long): Completable {
        val recordingInfo = playable.recordingInfo
        // Long.MAX_VALUE stands for the end of the recording
        val updatedPositionMs = if (positionMs == Long.MAX_VALUE) {
            // For the end marker, the end time is used directly instead of being added to the
            // start time.
            recordingInfo.endInMillis
        } else {
            // The position is relative to the recording's start. For example, 120000 into a
            // recording that starts at 1000000 gives 1120000.
            positionMs + recordingInfo.startInMillis
        }
        val programProgress = ProgramProgress(recordingInfo.programId, updatedPositionMs)
        return progressRepository.setProgress(programProgress)
    }
}
