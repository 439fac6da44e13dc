/*
 * Saves a movie's playback position as a VOD status in whole seconds. It inserts a new status when
 * the playable carries none and updates the existing one otherwise.
 */
package com.lanvonex.core.component.progress.usecase

import io.reactivex.Completable
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodStatusUpdateData
import app.watch.source.VodMoviePlayable

class VodMovieUpdateUseCase(private val vodStatusRepository: VodStatusRepository) {
    fun updateVodMovieProgress(playable: VodMoviePlayable, positionMs: Long): Completable {
        val movie = playable.vodMovie
        // Long.MAX_VALUE stands for the end of the movie
        val updatedPositionMs = if (positionMs == Long.MAX_VALUE) movie.runtimeInMinutes.toLong() * 60000 else positionMs
        val vodStatusUpdateData = VodStatusUpdateData(
            teasableType = TeasableType.VOD_MOVIE,
            teasableId = movie.id,
            positionInSeconds = updatedPositionMs / 1000
        )
        // The choice between insert and update rests only on the playable's vodStatus, not on what
        // the repository currently holds.
        return if (playable.vodStatus == null) {
            vodStatusRepository.insertVodStatus(vodStatusUpdateData)
        } else {
            vodStatusRepository.updateVodStatus(vodStatusUpdateData)
        }
    }
}
