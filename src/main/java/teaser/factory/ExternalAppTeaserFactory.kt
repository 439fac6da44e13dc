/*
 * Builds an ExternalAppTeaser from a backend Teaser whose teasable is an ExternalApp, filling each
 * display field the teaser lacks from the app itself. The resolver's answer for that app is mapped
 * onto a collection action by toCollectionAction, which ExternalContentTeaserFactory also uses.
 */
package teaser.factory

import app.media.ImageSize
import app.media.ImageUrlBuilder
import app.media.LogoResolution
import app.teaser.action.CollectionAction
import app.teaser.action.NoAction
import app.teaser.action.ShowExternalAppDialog
import com.lanvonex.core.component.external.ExternalApp
import com.lanvonex.core.component.external.ExternalAppDialogResolver
import com.lanvonex.core.component.external.ExternalAppDialogResolver.ExternalAppAction
import com.lanvonex.core.component.external.ExternalContent
import com.lanvonex.core.component.hub.teaser.collection.IsRecordingPlaying
import com.lanvonex.core.model.Teaser
import com.lanvonex.core.model.VodStatus
import factory.Channel2
import localrecording.ProgramRecordingInfo
import progress.ProgramProgress
import recording.usecase.IsSeriesRecordingActive
import teaser.ExternalAppTeaser
import teaserstate.ActionsState

/**
 * Builds the teaser of a partner app; it shows the app's dialog, which opens the app where it is
 * installed and its shop page where it is not.
 */
internal class ExternalAppTeaserFactory(
    private val imageUrlBuilder: ImageUrlBuilder,
    private val externalAppDialogResolver: ExternalAppDialogResolver
) {

    /**
     * Asks the dialog resolver with a fixed true flag. The resolver gets the content built from
     * the app, or null when the teasable is not an ExternalApp.
     */
    @Suppress("UNUSED_PARAMETER")
    fun buildExternalAppTeaser(
        teaser: Teaser,
        channel: Channel2?,
        isRecordingPlaying: IsRecordingPlaying?,
        isSeriesRecordingScheduled: IsSeriesRecordingActive?,
        recordingInfo: ProgramRecordingInfo?,
        vodStatus: VodStatus?,
        programProgress: ProgramProgress?
    ): ExternalAppTeaser {
        // This is a safe cast, so any other teasable type yields null. Each app-based fallback
        // below then yields null as well.
        val app = teaser.teasable as? ExternalApp
        // Wraps the app as ExternalContent so the resolver gets the app, its id, title,
        // description, path and the teaser's image token. The remaining positional slots are null.
        val content = app?.let {
            ExternalContent(it.title, null, it.description, it, it.id, teaser.imageToken, null, null, it.path, null)
        }
        // Teaser fields take priority over app fields, so a null teaser.title falls back to
        // app.title. The image falls back to the app's wide teaser token. The logo always comes
        // from the app's brand logo token.
        return ExternalAppTeaser(
            id = teaser.teasableId ?: app?.id,
            title = teaser.title ?: app?.title,
            subtitle = teaser.text ?: app?.description,
            imageUrl = imageUrlBuilder.buildImageUrl(teaser.imageToken ?: app?.teaserImageTokenWide, ImageSize.DETAIL_LOW),
            logoUrl = imageUrlBuilder.buildLogoUrl(app?.brandLogoToken, LogoResolution.ResolutionBrandLogo(true)),
            actions = ActionsState(playableData = externalAppDialogResolver.resolveAction(true, content).toCollectionAction())
        )
    }
}

/**
 * Teasers always ask first: the installed and not-installed dialogs become the dialog action.
 */
internal fun ExternalAppAction.toCollectionAction(): CollectionAction = when (this) {
    is ExternalAppAction.ShowInstalledExternalAppDialog -> ShowExternalAppDialog(installedExternalAppDialogData)
    is ExternalAppAction.ShowNonInstalledExternalAppDialog -> ShowExternalAppDialog(notInstalledExternalAppDialogData)
    is ExternalAppAction.ShowExternalContent, ExternalAppAction.NoAction -> NoAction
}
