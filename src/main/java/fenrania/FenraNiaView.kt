package fenrania

/**
 * View that shows the masked uuid
 */
interface FenraNiaView {
    /**
     * Shows the uuid
     */
    fun showUuid(uuid: String)

}
