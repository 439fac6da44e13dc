/*
 * Builds the view state for one external content item. Text fields fall back to empty strings,
 * image and logo addresses are built from tokens by the image URL builder, and the tap action
 * comes from the dialog resolver. The repository calls createViewState once for each search result
 * that has content.
 */
package com.lanvonex.core.search.results.external

import com.lanvonex.core.component.external.ExternalAppDialogResolver
import com.lanvonex.core.component.external.ExternalContent
import com.lanvonex.core.model.TeaserMetadataViewState
import app.media.ImageSize
import app.media.ImageUrlBuilder
import app.media.LogoResolution
import viewstate.DeepLinkLabel
import viewstate.DialogLabel
import results.ExternalContentSearchResult as ExternalContentViewState
import viewstate.NoLabel
import viewstate.ShowLabel

class ExternalSearchResultFactory(
    private val zapiImageUrlFactory: ImageUrlBuilder,
    private val getExternalContentActionUseCase: ExternalAppDialogResolver
) {

    /**
     * Asks the resolver with showDialog set to false and maps each of its four action kinds to a
     * label: no action gives NoLabel, direct content gives a deep-link label, and the installed
     * and not-installed app cases both give a dialog label carrying their own dialog data.
     */
    private fun resolveAction(content: ExternalContent): ShowLabel {
        val action = getExternalContentActionUseCase.resolveAction(showDialog = false, content = content)
        return when (action) {
            is ExternalAppDialogResolver.ExternalAppAction.NoAction -> NoLabel
            is ExternalAppDialogResolver.ExternalAppAction.ShowExternalContent -> DeepLinkLabel(action.externalContentDeepLink)
            is ExternalAppDialogResolver.ExternalAppAction.ShowNonInstalledExternalAppDialog -> DialogLabel(action.notInstalledExternalAppDialogData)
            is ExternalAppDialogResolver.ExternalAppAction.ShowInstalledExternalAppDialog -> DialogLabel(action.installedExternalAppDialogData)
        }
    }

    private fun buildTeaserMetadata(content: ExternalContent): TeaserMetadataViewState {
        // Prefers the content's own description, then the app's description, then an empty string.
        val subtitle = content.description ?: content.externalApp?.description ?: ""
        return TeaserMetadataViewState(subtitle)
    }

    fun createViewState(externalContent: ExternalContent) =
        ExternalContentViewState(
            title = externalContent.title ?: "",
            callToAction = externalContent.externalApp?.callToAction,
            description = externalContent.subtitle,
            imageUri = zapiImageUrlFactory.buildImageUrl(externalContent.imageToken, ImageSize.DETAIL_LOW),
            logoUri = zapiImageUrlFactory.buildLogoUrl(externalContent.externalApp?.brandLogoToken, LogoResolution.ResolutionBrandLogo(true)),
            teaserMetaData = buildTeaserMetadata(externalContent),
            action = resolveAction(externalContent)
        )
}
