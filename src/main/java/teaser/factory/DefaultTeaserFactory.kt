/*
 * Maps a backend Teaser onto a plain Teaser2 for content that has no dedicated card, copying its
 * id, title and text and turning its image token into a DETAIL_LOW image URL.
 */
package teaser.factory

import app.media.ImageSize
import app.media.ImageUrlBuilder
import com.lanvonex.core.component.hub.teaser.collection.IsRecordingPlaying
import com.lanvonex.core.model.Teaser
import com.lanvonex.core.model.VodStatus
import factory.Channel2
import localrecording.ProgramRecordingInfo
import progress.ProgramProgress
import recording.usecase.IsSeriesRecordingActive
import teaser.Teaser2

/**
 * Builds a teaser of a kind the app has no own card for: just its title, text and image.
 */
internal class DefaultTeaserFactory(private val imageUrlBuilder: ImageUrlBuilder) {

    /**
     * Reads only the teaser. No logo, background or action is set, so those stay at Teaser2's null
     * defaults.
     */
    @Suppress("UNUSED_PARAMETER")
    fun buildDefaultTeaser(
        teaser: Teaser,
        channel: Channel2?,
        isRecordingPlaying: IsRecordingPlaying?,
        isSeriesRecordingScheduled: IsSeriesRecordingActive?,
        recordingInfo: ProgramRecordingInfo?,
        vodStatus: VodStatus?,
        programProgress: ProgramProgress?
    ): Teaser2 = Teaser2(
        id = teaser.teasableId,
        title = teaser.title,
        subtitle = teaser.text,
        imageUrl = imageUrlBuilder.buildImageUrl(teaser.imageToken, ImageSize.DETAIL_LOW)
    )
}
