/*
 * Turns a backend Teaser that points at an editorial page into an EditorialPageTeaser whose only
 * action opens that page.
 */
package teaser.factory

import app.media.ImageSize
import app.media.ImageUrlBuilder
import app.teaser.action.NoAction
import app.teaser.action.OpenHubPage
import com.lanvonex.core.component.hub.HubPage
import com.lanvonex.core.component.hub.teaser.collection.IsRecordingPlaying
import com.lanvonex.core.model.Teaser
import com.lanvonex.core.model.VodStatus
import factory.Channel2
import localrecording.ProgramRecordingInfo
import progress.ProgramProgress
import recording.usecase.IsSeriesRecordingActive
import teaser.EditorialPageTeaser
import teaserstate.ActionsState

/**
 * Builds the teaser of an editorial page; it opens that page.
 */
internal class EditorialPageTeaserFactory(private val imageUrlBuilder: ImageUrlBuilder) {

    /**
     * Reads only the teaser. Its teasableId is both the card's id and the page to open, and its
     * image token is built at DETAIL_LOW size.
     */
    @Suppress("UNUSED_PARAMETER")
    fun buildEditorialPageTeaser(
        teaser: Teaser,
        channel: Channel2?,
        isRecordingPlaying: IsRecordingPlaying?,
        isSeriesRecordingScheduled: IsSeriesRecordingActive?,
        recordingInfo: ProgramRecordingInfo?,
        vodStatus: VodStatus?,
        programProgress: ProgramProgress?
    ): EditorialPageTeaser {
        // Both fields read this one value, so a null id leaves the card with no id and with
        // nothing to open.
        val pageId = teaser.teasableId
        // The page gets the teaser's title, which may be null. A null pageId gives NoAction
        // instead of OpenHubPage.
        return EditorialPageTeaser(
            id = pageId,
            title = teaser.title,
            subtitle = teaser.text,
            imageUrl = imageUrlBuilder.buildImageUrl(teaser.imageToken, ImageSize.DETAIL_LOW),
            actions = ActionsState(playableData = pageId?.let { OpenHubPage(HubPage(it, teaser.title)) } ?: NoAction)
        )
    }
}
