/*
 * Turns a backend Teaser that points at another teaser collection into an
 * EditorialCollectionTeaser whose only action opens that collection as hub content.
 */
package teaser.factory

import app.media.ImageSize
import app.media.ImageUrlBuilder
import app.teaser.action.NoAction
import app.teaser.action.OpenHubContent
import com.lanvonex.core.component.hub.hubcontent.HubContent
import com.lanvonex.core.component.hub.teaser.collection.IsRecordingPlaying
import com.lanvonex.core.model.Teaser
import com.lanvonex.core.model.VodStatus
import factory.Channel2
import localrecording.ProgramRecordingInfo
import progress.ProgramProgress
import recording.usecase.IsSeriesRecordingActive
import teaser.EditorialCollectionTeaser
import teaserstate.ActionsState

/**
 * Builds the teaser of another teaser collection; it opens that collection.
 */
internal class EditorialCollectionFactory(private val imageUrlBuilder: ImageUrlBuilder) {

    /**
     * Reads only the teaser. Its teasableId is both the card's id and the target to open, and its
     * image token is built at DETAIL_LOW size.
     */
    @Suppress("UNUSED_PARAMETER")
    fun buildEditorialCollection(
        teaser: Teaser,
        channel: Channel2?,
        isRecordingPlaying: IsRecordingPlaying?,
        isSeriesRecordingScheduled: IsSeriesRecordingActive?,
        recordingInfo: ProgramRecordingInfo?,
        vodStatus: VodStatus?,
        programProgress: ProgramProgress?
    ): EditorialCollectionTeaser {
        // Both fields read this one value, so a null id leaves the card with no id and with
        // nothing to open.
        val collectionId = teaser.teasableId
        // With a null collectionId the action falls back to NoAction. For example, id "c1" gives
        // OpenHubContent(HubContent("c1")).
        return EditorialCollectionTeaser(
            id = collectionId,
            title = teaser.title,
            subtitle = teaser.text,
            imageUrl = imageUrlBuilder.buildImageUrl(teaser.imageToken, ImageSize.DETAIL_LOW),
            actions = ActionsState(playableData = collectionId?.let { OpenHubContent(HubContent(it)) } ?: NoAction)
        )
    }
}
