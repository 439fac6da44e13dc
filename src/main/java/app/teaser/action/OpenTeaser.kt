package app.teaser.action

/**
 * Opens the collection of the given id.
 */
data class OpenTeaser(val teaserId: String) : CollectionAction()
