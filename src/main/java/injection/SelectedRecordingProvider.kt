package injection

/**
 * Tells which recordings of a list are chosen now, and how many.
 */
interface SelectedRecordingProvider {
    fun isSelected(id: Long?): Boolean

    fun getSelectedCount(): Int
}
