/*
 * Turns an offline local recording into a local-recording teaser. The teaser is built from the
 * recording's lpvrInfo image token, title and episode title, and carries the recording itself as
 * its payload. Every other recording kind is rejected.
 */
package com.lanvonex.core.component.hub.teaser.collection

import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.Teaser
import localrecording.ProgramRecordingInfo

class LocalRecordingTeaserMapper {
    fun toTeaser(localRecording: ProgramRecordingInfo): Teaser {
        // Only OfflineLocalRecording is mapped. Any other ProgramRecordingInfo throws
        // UnsupportedOperationException, so callers must pass offline recordings or catch the
        // exception.
        return when (localRecording) {
            is OfflineLocalRecording -> localRecording.let { recording ->
                Teaser(
                    TeasableType.LOCAL_RECORDING,
                    recording.lpvrInfo.imageToken,
                    null,
                    null,
                    recording.lpvrInfo.title,
                    recording.lpvrInfo.episodeTitle,
                    recording,
                    null,
                )
            }

            else -> throw UnsupportedOperationException(
                "RemoteLocalRecordings are not implemented to be displayed as teasers",
            )
        }
    }
}
