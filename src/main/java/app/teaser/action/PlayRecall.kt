/*
 * Playback action for a program id on a cid, which isRecordingAction counts as true.
 */
package app.teaser.action

data class PlayRecall(
    val programId: Long,
    val cid: String
) : CollectionAction()
