/*
 * Sends a playback position to the update use case that matches the playable's concrete type and
 * returns that use case's Completable. Each injected use case handles one playable type. The
 * checks run from top to bottom, so if a playable implements several of these types, the first
 * matching branch wins.
 */
package com.lanvonex.core.component.progress.usecase

import io.reactivex.Completable
import com.lanvonex.core.player.PlayableStream as Playable
import app.watch.source.OfflineLocalRecordingPlaybackParams
import app.watch.source.RecordingSource
import app.watch.source.ReplaySource
import app.watch.source.TimeshiftPlayable
import app.watch.source.VodEpisodePlayable
import app.watch.source.VodMoviePlayable

class ProgressUpdateUseCase(
    private val recordingProgressUpdateUseCase: RecordingProgressUpdateUseCase,
    private val localRecordingUpdateUseCase: LocalRecordingUpdateUseCase,
    private val vodMovieUpdateUseCase: VodMovieUpdateUseCase,
    private val vodEpisodeUpdateUseCase: VodEpisodeUpdateUseCase,
    private val replayUpdateUseCase: ReplayProgressUpdateUseCase,
    private val timeshiftProgressUpdateUseCase: TimeshiftProgressUpdateUseCase
) {
    /**
     * Long.MAX_VALUE is passed through unchanged, and each delegate turns it into its own end
     * position. Playables of any type not listed here complete at once without writing anything.
     */
    fun updateProgress(playable: Playable, positionMs: Long): Completable {
        return when {
            // -1 means the position is unknown. It fails before any type check, so no repository
            // or data source ever receives it.
            positionMs == -1L -> {
                Completable.error(
                    IllegalArgumentException("Cannot update position if unknown")
                )
            }
            playable is RecordingSource -> {
                recordingProgressUpdateUseCase.updateRecordingProgress(playable, positionMs)
            }
            playable is OfflineLocalRecordingPlaybackParams -> {
                localRecordingUpdateUseCase.updateLocalRecordingProgress(playable, positionMs)
            }
            playable is VodMoviePlayable -> {
                vodMovieUpdateUseCase.updateVodMovieProgress(playable, positionMs)
            }
            playable is VodEpisodePlayable -> {
                vodEpisodeUpdateUseCase.updateVodEpisodeProgress(playable, positionMs)
            }
            playable is ReplaySource -> {
                replayUpdateUseCase.updateReplayProgress(playable, positionMs)
            }
            playable is TimeshiftPlayable -> {
                timeshiftProgressUpdateUseCase.update(playable, positionMs)
            }
            else -> Completable.complete()
        }
    }
}
