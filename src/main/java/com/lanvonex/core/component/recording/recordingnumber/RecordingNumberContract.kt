package com.lanvonex.core.component.recording.recordingnumber

/**
 * The view that shows how much of the recording allowance is used.
 */
interface RecordingNumberContract {
    fun setViewState(state: RecordingNumberViewState)
}
