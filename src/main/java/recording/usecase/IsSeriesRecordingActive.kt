package recording.usecase

/**
 * Pairs a teasable id with whether its series recording is active.
 */
data class IsSeriesRecordingActive(
    val teasableId: String,
    val isSeriesRecordingActive: Boolean = false,
)
