package teaser

import teaserstate.ActionsState

/**
 * A teaser that opens an editorial hub page.
 */
data class EditorialPageTeaser(
    override val id: String?,
    override val title: String?,
    override val subtitle: String?,
    override val imageUrl: String?,
    val actions: ActionsState
) : Teaser2(id, title, subtitle, imageUrl)
