/*
 * Keeps recordings keyed by remote recording id and republishes a list of all of them through a
 * BehaviorSubject after every change. The subject starts with an empty list, so a new subscriber
 * gets a value at once. An add with an existing id replaces the earlier entry. List order follows
 * HashMap iteration, not insertion order.
 */
package com.lanvonex.core.lpvr.localrecording.data

import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import localrecording.ProgramRecordingInfo

class LocalRecordingsCache {
  private val localRecordingsCache = BehaviorSubject.createDefault<List<ProgramRecordingInfo>>(emptyList())

  private val recordingsById = HashMap<Long, ProgramRecordingInfo>()

  fun remove(recordingId: Long) {
    recordingsById.remove(recordingId)
    localRecordingsCache.onNext(recordingsById.values.toList())
  }

  fun addRecording(localRecordingInfo: ProgramRecordingInfo) {
    recordingsById[localRecordingInfo.remoteRecordingId] = localRecordingInfo
    localRecordingsCache.onNext(recordingsById.values.toList())
  }

  fun observeRecordings(): Observable<List<ProgramRecordingInfo>> =
    localRecordingsCache.distinctUntilChanged()

  /**
   * Filters each snapshot by program id. distinctUntilChanged drops an equal filtered list, for
   * example when only another program's recording changed.
   */
  fun observeRecordingsByProgramId(programId: Long): Observable<List<ProgramRecordingInfo>> =
    observeRecordings()
      .map { recordings -> recordings.filter { recording -> recording.programId == programId } }
      .distinctUntilChanged()

  fun replaceAll(localRecordings: List<ProgramRecordingInfo>) {
    recordingsById.clear()
    localRecordings.forEach { localRecording -> recordingsById[localRecording.remoteRecordingId] = localRecording }
    localRecordingsCache.onNext(recordingsById.values.toList())
  }
}
