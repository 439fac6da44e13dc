package app.teaser.action

/**
 * Opens the details of what the channel of the given id shows now.
 */
data class OpenDetails(val cid: String) : CollectionAction()
