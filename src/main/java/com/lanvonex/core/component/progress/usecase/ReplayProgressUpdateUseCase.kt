/*
 * Turns a position inside a replayed program into an absolute program time and saves it as that
 * program's progress.
 */
package com.lanvonex.core.component.progress.usecase

import io.reactivex.Completable
import com.lanvonex.core.component.progress.repository.ProgressRepository
import app.watch.source.ReplaySource
import progress.ProgramProgress

class ReplayProgressUpdateUseCase(private val progressRepository: ProgressRepository) {
    fun updateReplayProgress(playable: ReplaySource, positionMs: Long): Completable {
        val programInfo = playable.programInfo
        // Long.MAX_VALUE stands for the end of the program
        val updatedPositionMs = if (positionMs == Long.MAX_VALUE) {
            programInfo.endInMillis
        } else {
            // The position is relative to the program's start. For example, 30000 into a program
            // that starts at 5000000 is stored as 5030000.
            positionMs + programInfo.startInMillis
        }
        val programProgress = ProgramProgress(programInfo.programId, updatedPositionMs)
        return progressRepository.setProgress(programProgress)
    }
}
