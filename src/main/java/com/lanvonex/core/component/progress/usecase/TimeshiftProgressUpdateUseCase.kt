/*
 * Converts a timeshift position into an absolute time, looks up the show airing at that time on
 * the playable's watchId, and stores that time as the show's progress.
 */
package com.lanvonex.core.component.progress.usecase

import io.reactivex.Completable
import com.lanvonex.core.component.progress.repository.ProgressRepository
import com.lanvonex.core.epg.EpgRepository
import app.watch.source.TimeshiftPlayable
import progress.ProgramProgress

class TimeshiftProgressUpdateUseCase(
    private val progressRepository: ProgressRepository,
    private val epgRepository: EpgRepository
) {
    fun update(playable: TimeshiftPlayable, positionMs: Long): Completable {
        // registeredAtInSec is in seconds, so it is scaled to milliseconds first. For example,
        // 1000 s plus 5000 ms gives 1005000 ms.
        val currentPositionInMs = playable.timeshiftSettings.registeredAtInSec * 1000L + positionMs
        // Progress is written only after the EPG lookup yields a show, and an error from the
        // lookup fails the Completable.
        return epgRepository.getShowAtTime(playable.watchId, currentPositionInMs).flatMapCompletable { programInfo ->
            progressRepository.setProgress(
                ProgramProgress(programInfo.programId, currentPositionInMs)
            )
        }
    }
}
