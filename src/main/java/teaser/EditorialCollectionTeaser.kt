package teaser

import teaserstate.ActionsState

/**
 * A teaser that opens another teaser collection.
 */
data class EditorialCollectionTeaser(
    override val id: String?,
    override val title: String?,
    override val subtitle: String?,
    override val imageUrl: String?,
    val actions: ActionsState
) : Teaser2(id, title, subtitle, imageUrl)
