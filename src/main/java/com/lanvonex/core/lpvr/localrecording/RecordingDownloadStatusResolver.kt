/*
 * Derives a status for an offline recording from its scheduled and lpvrInfo times plus the media3
 * Download found by its metadata id. getStatus returns Unknown for info that is not an
 * OfflineLocalRecording, checks the time windows first, and only then falls back to the download
 * state.
 */
package com.lanvonex.core.lpvr.localrecording

import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.Download.STATE_COMPLETED
import androidx.media3.exoplayer.offline.Download.STATE_DOWNLOADING
import androidx.media3.exoplayer.offline.Download.STATE_FAILED
import app.media.isInFuture
import app.media.isInPast
import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import download.DownloadDataSourceProvider

/**
 * Resolves [LocalRecordingStatus] using external library [Download] status and recording info of our app
 */
class RecordingDownloadStatusResolver(private val downloadDataSource: DownloadDataSourceProvider) {

  private fun resolveStatus(recording: OfflineLocalRecording, download: Download?): LocalRecordingStatus =
    if (download == null) {
      LocalRecordingStatus.Failed
    } else {
      when (download.state) {
        STATE_DOWNLOADING -> LocalRecordingStatus.Downloading
        STATE_COMPLETED ->
          if (isStartedLate(recording)) {
            LocalRecordingStatus.CompletedPartially
          } else {
            LocalRecordingStatus.Completed
          }
        STATE_FAILED ->
          if (isPartiallyDownloaded(download)) {
            LocalRecordingStatus.FailedPartially
          } else {
            LocalRecordingStatus.Failed
          }
        else -> LocalRecordingStatus.Unknown
      }
    }

  private fun findDownload(recording: OfflineLocalRecording) =
    downloadDataSource.getDownload(recording.metadataId)

  /**
   * percentDownloaded is on a 0 to 100 scale, so a failure after more than 1 percent counts as
   * partial.
   */
  private fun isPartiallyDownloaded(download: Download?) =
    download != null && download.percentDownloaded > 1f

  /**
   * True while the scheduled start is still in the future; getStatus then reports Unknown.
   */
  private fun isEnded(recording: OfflineLocalRecording) =
    recording.scheduledStartMs.isInFuture()

  /**
   * True while the current time lies between the lpvrInfo start and end.
   */
  private fun isIncomplete(recording: OfflineLocalRecording) =
    recording.lpvrInfo.startMs.isInPast() && recording.lpvrInfo.endMs.isInFuture()

  /**
   * With scheduledStartMs 5000 and lpvrInfo.startMs 3000 this is true, so a completed download is
   * reported as CompletedPartially.
   */
  private fun isStartedLate(recording: OfflineLocalRecording) =
    recording.scheduledStartMs > recording.lpvrInfo.startMs

  fun getStatus(param: Param): LocalRecordingStatus {
    val recording = param.localRecording as? OfflineLocalRecording ?: return LocalRecordingStatus.Unknown
    // The download is looked up even when a time check decides the result.
    val download = findDownload(recording)
    return when {
      isEnded(recording) -> LocalRecordingStatus.Unknown
      isIncomplete(recording) -> LocalRecordingStatus.Downloading
      else -> resolveStatus(recording, download)
    }
  }
}
