/*
 * Builds an ExternalContentTeaser from a backend Teaser whose teasable is ExternalContent. Each
 * display field falls back from the teaser to the content, and the logo and call to action come
 * from the content's external app. The resolver's answer is mapped by the shared
 * toCollectionAction.
 */
package teaser.factory

import app.media.ImageSize
import app.media.ImageUrlBuilder
import app.media.LogoResolution
import com.lanvonex.core.component.external.ExternalAppDialogResolver
import com.lanvonex.core.component.external.ExternalContent
import com.lanvonex.core.component.hub.teaser.collection.IsRecordingPlaying
import com.lanvonex.core.model.Teaser
import com.lanvonex.core.model.VodStatus
import factory.Channel2
import localrecording.ProgramRecordingInfo
import progress.ProgramProgress
import recording.usecase.IsSeriesRecordingActive
import teaser.ExternalContentTeaser
import teaserstate.ActionsState

/**
 * Builds the teaser of content in a partner app; it shows the app's dialog with the content's
 * deep link, or the shop page where the app is missing.
 */
internal class ExternalContentTeaserFactory(
    private val imageUrlBuilder: ImageUrlBuilder,
    private val externalAppDialogResolver: ExternalAppDialogResolver
) {

    /**
     * Passes the content itself to the resolver with a fixed true flag. A teasable of another type
     * reaches the resolver as null.
     */
    @Suppress("UNUSED_PARAMETER")
    fun buildExternalContentTeaser(
        teaser: Teaser,
        channel: Channel2?,
        isRecordingPlaying: IsRecordingPlaying?,
        isSeriesRecordingScheduled: IsSeriesRecordingActive?,
        recordingInfo: ProgramRecordingInfo?,
        vodStatus: VodStatus?,
        programProgress: ProgramProgress?
    ): ExternalContentTeaser {
        // This is a safe cast, so any other teasable yields null. Every content fallback, the logo
        // and the call to action then become null.
        val content = teaser.teasable as? ExternalContent
        // Teaser values take priority, so content.subtitle is used only when teaser.text is null.
        // The image token falls back the same way before being built at DETAIL_LOW.
        return ExternalContentTeaser(
            id = teaser.teasableId ?: content?.id,
            title = teaser.title ?: content?.title,
            subtitle = teaser.text ?: content?.subtitle,
            imageUrl = imageUrlBuilder.buildImageUrl(teaser.imageToken ?: content?.imageToken, ImageSize.DETAIL_LOW),
            logoUrl = imageUrlBuilder.buildLogoUrl(content?.externalApp?.brandLogoToken, LogoResolution.ResolutionBrandLogo(true)),
            callToAction = content?.externalApp?.callToAction,
            actions = ActionsState(playableData = externalAppDialogResolver.resolveAction(true, content).toCollectionAction())
        )
    }
}
