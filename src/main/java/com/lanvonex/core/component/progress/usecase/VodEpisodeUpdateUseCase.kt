/*
 * Saves an episode's playback position as a VOD status in whole seconds. It inserts a new status
 * when the playable carries none and updates the existing one otherwise.
 */
package com.lanvonex.core.component.progress.usecase

import io.reactivex.Completable
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodStatusUpdateData
import app.watch.source.VodEpisodePlayable

class VodEpisodeUpdateUseCase(private val vodStatusRepository: VodStatusRepository) {
    fun updateVodEpisodeProgress(playable: VodEpisodePlayable, positionMs: Long): Completable {
        val episodeData = playable.vodEpisodePlayableData
        // Long.MAX_VALUE stands for the end of the episode
        val updatedPositionMs = if (positionMs == Long.MAX_VALUE) episodeData.durationInMillis else positionMs
        // The division truncates, so 61999 ms is stored as 61 s and up to 999 ms is dropped.
        val vodStatusUpdateData = VodStatusUpdateData(
            teasableType = TeasableType.VOD_EPISODE,
            teasableId = episodeData.id,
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
