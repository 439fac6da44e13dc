/*
 * Holds a labelled, checkable track entry; toString prints it under the name MediaItem.
 */
package app.ui.mediaitem

data class MediaTrackItem2(
    val label: String,
    val checked: Boolean,
    val id: Int
) {
    override fun toString(): String = "MediaItem(label=$label, isChecked=$checked, id=$id)"
}
