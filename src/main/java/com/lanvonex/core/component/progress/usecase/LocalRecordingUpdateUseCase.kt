/*
 * Resolves a playback position for an offline local recording and passes it, with the recording's
 * metadata id, to the offline metadata data source.
 */
package com.lanvonex.core.component.progress.usecase

import io.reactivex.Completable
import com.lanvonex.core.lpvr.offline.metadata.OfflineMetadataRepository
import app.watch.source.OfflineLocalRecordingPlaybackParams

class LocalRecordingUpdateUseCase(
    private val offlineMetadataDataSourceProvider: OfflineMetadataRepository
) {
    fun updateLocalRecordingProgress(playable: OfflineLocalRecordingPlaybackParams, positionInMs: Long): Completable {
        // The recording is read and the data source is called only inside flatMapCompletable,
        // after the repository delivers a data source; an error from that source fails the
        // returned Completable.
        return offlineMetadataDataSourceProvider.dataSource.flatMapCompletable { dataSource ->
            val offlineLocalRecording = playable.getOfflineLocalRecording()
            // Long.MAX_VALUE stands for the end of the recording
            val updatedPositionMs = if (positionInMs == Long.MAX_VALUE) offlineLocalRecording.durationMs else positionInMs
            dataSource.deleteEntry(offlineLocalRecording.metadataId, updatedPositionMs)
        }
    }
}
