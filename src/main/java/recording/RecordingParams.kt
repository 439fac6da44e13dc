package recording

import com.lanvonex.core.component.hub.teaser.collection.IsRecordingPlaying
import factory.Channel2
import localrecording.ProgramRecordingInfo

/**
 * What the recording state of a programme is worked out from: its cloud recording (and whether
 * it plays now), its local recording, its channel and whether recording is on for the user.
 */
data class RecordingParams(
    val recordingInfo: IsRecordingPlaying? = null,
    val isRecordingAvailable: Boolean = false,
    val recordingInProgress: Boolean = false,
    val channel: Channel2? = null,
    val isRecordingEnabled: Boolean = false,
    val programRecordingInfo: ProgramRecordingInfo? = null
)
