package recording.usecase

import com.lanvonex.core.model.RecordingInfo

/**
 * The two outcomes of a recording lookup: nothing recorded, or a recording with its info.
 */
sealed class RecordingState {

    object NotRecorded : RecordingState()
    class Recorded(val recordingInfo: RecordingInfo) : RecordingState()
}
