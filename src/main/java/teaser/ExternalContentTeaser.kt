package teaser

import teaserstate.ActionsState

/**
 * A teaser of content inside a partner app; it opens the content there or offers the app.
 */
data class ExternalContentTeaser(
    override val id: String?,
    override val title: String?,
    override val subtitle: String?,
    override val imageUrl: String?,
    override val logoUrl: String?,
    val callToAction: String?,
    val actions: ActionsState
) : Teaser2(id, title, subtitle, imageUrl, logoUrl)
