package app.media.tracks

/**
 * A row of a track picker: the text shown, whether it is the selected choice, and its place in
 * the list.
 */
data class MediaTrackItem(
    val title: String,
    val isSelected: Boolean,
    val id: Int,
)
