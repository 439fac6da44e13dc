/*
 * Action with a dialog title and an optional cid that may be null.
 */
package app.teaser.action

data class OpenUpsellDialog(
    val title: String,
    val cid: String?
) : CollectionAction()
