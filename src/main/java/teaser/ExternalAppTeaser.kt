package teaser

import teaserstate.ActionsState

/**
 * A teaser of a partner app; it opens the app or offers to install it.
 */
data class ExternalAppTeaser(
    override val id: String?,
    override val title: String?,
    override val subtitle: String?,
    override val imageUrl: String?,
    override val logoUrl: String?,
    val actions: ActionsState
) : Teaser2(id, title, subtitle, imageUrl, logoUrl)
