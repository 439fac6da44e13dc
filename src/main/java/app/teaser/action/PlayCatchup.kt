package app.teaser.action

import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording

/**
 * Plays a local recording kept on the device.
 */
data class PlayCatchup(val offlineRecording: OfflineLocalRecording) : CollectionAction()
