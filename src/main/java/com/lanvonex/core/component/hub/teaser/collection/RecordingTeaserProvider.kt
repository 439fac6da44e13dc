/*
 * Supplies recording data for the hub as Rx streams. Local recordings arrive with an immediate
 * empty first value. For every recording, a flag tells whether it is the stream the watch manager
 * currently holds. These flags are rebuilt each time the recordings list or the playable stream
 * changes.
 */
package com.lanvonex.core.component.hub.teaser.collection

import io.reactivex.Observable
import com.google.common.base.Optional
import com.lanvonex.core.component.recording.RecordingDataSource
import com.lanvonex.core.lpvr.localrecording.data.LocalRecordingRepository
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.player.PlayableStream
import com.lanvonex.core.service.retrofit.WatchManager
import localrecording.ProgramRecordingInfo
import app.watch.source.RecordingSource

class RecordingTeaserProvider(
    private val recordingDataSource: RecordingDataSource,
    private val watchManager: WatchManager,
    private val localRecordingRepository: LocalRecordingRepository,
) {

    fun getLocalRecordingTeasers(): Observable<List<ProgramRecordingInfo>> {
        // Subscribers get an empty list right away, before the repository emits anything.
        return localRecordingRepository.getLocalRecordings()
            .startWith(emptyList<ProgramRecordingInfo>())
    }

    fun getRecordingPlayingStates(): Observable<List<IsRecordingPlaying>> {
        // switchMap drops the previous playable subscription whenever a new recordings list
        // arrives, so the flags always refer to the latest list.
        return recordingDataSource.allRecordings().switchMap { recordings ->
            toPlayingStates(recordings)
        }
    }

    private fun toPlayingStates(recordings: List<RecordingInfo>): Observable<List<IsRecordingPlaying>> {
        // With no recordings, this emits one empty list and never subscribes to the playable
        // subject.
        return if (recordings.isEmpty()) {
            Observable.just(emptyList())
        } else {
            watchManager.playableSubject.map { playable ->
                recordings.map { recordingInfo ->
                    IsRecordingPlaying(
                        recordingInfo,
                        isPlayingRecording(playable, recordingInfo),
                    )
                }
            }
        }
    }

    private fun isPlayingRecording(
        playable: Optional<PlayableStream>,
        recordingInfo: RecordingInfo,
    ): Boolean {
        // Returns false when nothing is playing, when the playable is not a RecordingSource, or
        // when its recording id differs.
        return playable
            .takeIf { it.isPresent }
            ?.get()
            ?.let { playableStream -> playableStream as? RecordingSource }
            ?.let { recordingSource -> recordingSource.recordingInfo?.id == recordingInfo.id }
            ?: false
    }
}
