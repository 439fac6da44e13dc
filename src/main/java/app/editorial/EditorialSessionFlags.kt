/*
 * Holds nullable per-session editorial values; any field can be absent and stays null.
 */
package app.editorial

data class EditorialSessionFlags(
    val vodPage: String?,
    val vodEligible: Boolean?,
    val startPage: String?,
    val liveStartPage: String?,
    val recordingsPage: String?,
    val recordingEarliestStartTime: Long?,
    val publicId: String?
)
