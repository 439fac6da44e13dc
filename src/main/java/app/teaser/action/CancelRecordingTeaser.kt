package app.teaser.action

/**
 * Cancels the recording a teaser shows.
 */
data class CancelRecordingTeaser(val cancelRecordingData: CancelRecordingData) : CollectionAction()
