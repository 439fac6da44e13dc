package collection

import com.lanvonex.core.component.recording.RecordingItemState

/**
 * A teaser action that stands for a recording state; tapping it opens the recording choices of
 * that state instead of acting at once.
 */
interface RecordingAction {
    val recordingViewState: RecordingItemState
}
