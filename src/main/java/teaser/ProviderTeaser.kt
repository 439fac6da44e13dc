package teaser

import teaserstate.ActionsState

/**
 * The provider tile that heads a collection of one provider: its logo, the number of teasers
 * ([number], shown until the collection sets another second line) and the provider's page to
 * open.
 */
data class ProviderTeaser(
    override val id: String?,
    override val title: String?,
    override val number: String?,
    override val logoUrl: String?,
    val actions: ActionsState
) : Teaser2(id, title, number, null, logoUrl), TeaserWithSubtitle {

    private var decoratedSubtitle: String? = null

    override val subtitle: String? get() = decoratedSubtitle ?: number

    override fun setSubtitle(subtitle: String) {
        decoratedSubtitle = subtitle
    }

    /** A provider tile without a logo has nothing to show. */
    fun content(): String? = logoUrl
}
