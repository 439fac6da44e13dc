package recording.usecase

/**
 * The input for checking one teasable's series recording state.
 */
data class SeriesRecordingActiveDataModel(
    val teasableId: String,
    val cid: String?,
    val seriesId: Int?
)
