/*
 * Keeps only OfflineLocalRecording entries whose scheduled start is already past, dropping every
 * other ProgramRecordingInfo kind.
 */
package com.lanvonex.core.component.hub.teaser.collection

import app.media.isInPast
import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import localrecording.ProgramRecordingInfo

internal object PlayableRecordingFilter : (List<ProgramRecordingInfo>) -> List<OfflineLocalRecording> {
    override fun invoke(list: List<ProgramRecordingInfo>): List<OfflineLocalRecording> {
        return list
            .filterIsInstance<OfflineLocalRecording>()
            .filter { it.scheduledStartMs.isInPast() }
    }
}
