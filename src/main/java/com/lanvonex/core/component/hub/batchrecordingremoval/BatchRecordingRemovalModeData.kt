package com.lanvonex.core.component.hub.batchrecordingremoval

/**
 * What the batch removal mode of a recordings tab shows: the title of the tab it removes from.
 */
data class BatchRecordingRemovalModeData(
    val title: String
)
