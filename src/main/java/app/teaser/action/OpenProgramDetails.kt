/*
 * Action with a program id and cid, and teaserId stays private yet still takes part in data-class
 * equality.
 */
package app.teaser.action

data class OpenProgramDetails(
    val programId: Long,
    val cid: String,
    private val teaserId: String
) : CollectionAction()
