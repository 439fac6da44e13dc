package com.lanvonex.core.component.recording.recordingnumber

/**
 * View state for the [RecordingNumberView]
 *
 */
data class RecordingNumberViewState(
    val text: String,
    val progressMax: Int = 0,
    val progress: Float = 0f,
    val progressVisible: Boolean = false,
)
