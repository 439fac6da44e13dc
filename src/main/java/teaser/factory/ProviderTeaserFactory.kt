package teaser.factory

import app.media.ImageUrlBuilder
import app.media.LogoResolution
import app.teaser.action.NoAction
import app.teaser.action.OpenHubPage
import com.lanvonex.core.component.hub.HubPage
import teaser.ProviderTeaser
import teaserstate.ActionsState

/**
 * Builds the provider tile that heads a provider's collection: its logo, the number of teasers,
 * and the provider's page to open.
 */
class ProviderTeaserFactory(private val imageUrlBuilder: ImageUrlBuilder) {

    fun createProviderTeaser(
        logoToken: String?,
        title: String,
        teaserCount: String,
        pagePublicId: String?,
        collectionPublicId: String
    ): ProviderTeaser = ProviderTeaser(
        id = collectionPublicId,
        title = title,
        number = teaserCount,
        logoUrl = imageUrlBuilder.buildLogoUrl(logoToken, LogoResolution.ResolutionProviderLogo(true)),
        actions = ActionsState(playableData = pagePublicId?.let { OpenHubPage(HubPage(it, title)) } ?: NoAction)
    )
}
