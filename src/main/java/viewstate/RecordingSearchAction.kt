package viewstate

import com.lanvonex.core.model.RecordingInfo

/**
 * Opens the recording a search result stands for.
 */
data class RecordingSearchAction(val recordingInfo: RecordingInfo)
