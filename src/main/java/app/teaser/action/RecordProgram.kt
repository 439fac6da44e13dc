/*
 * Action to record a program, carrying whether the user may record, and the private teaserId still
 * affects equality.
 */
package app.teaser.action

data class RecordProgram(
    val userCanRecord: Boolean,
    val programId: Long,
    private val teaserId: String
) : CollectionAction()
