/*
 * Builds a SeriesTeaser from a backend Teaser, reading the series id and channel id from a
 * SeriesTeasable when the teasable is one, and from the teaser's own fields otherwise. The button
 * opens the series details only when both ids are known. The card shows the channel logo and
 * whether series recording is active.
 */
package teaser.factory

import app.evsano.EvsaNoManager
import app.media.ImageUrlBuilder
import app.media.ProgramAvailabilityChecker
import app.teaser.action.NoAction
import app.teaser.action.OpenSeriesDetails
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.component.channel.ChannelLogoUriFactory
import com.lanvonex.core.component.hub.teaser.collection.IsRecordingPlaying
import com.lanvonex.core.model.SeriesTeasable
import com.lanvonex.core.model.Teaser
import com.lanvonex.core.model.VodStatus
import factory.Channel2
import factory.ChannelFieldProvider
import localrecording.ProgramRecordingInfo
import progress.ProgramProgress
import recording.usecase.IsSeriesRecordingActive
import teaser.SeriesTeaser
import teaserstate.ActionsState

/**
 * Builds the teaser of a TV series; it opens the series page of its channel.
 */
internal class SeriesTeaserFactory(
    evsaNoManager: EvsaNoManager,
    programInfoHelper: ProgramAvailabilityChecker,
    androidOSProvider: AndroidOsProvider,
    zapiImageUrlFactory: ImageUrlBuilder,
    channelLogoUriFactory: ChannelLogoUriFactory,
    channelFieldProvider: ChannelFieldProvider
) : BaseTeaserFactory(
    evsaNoManager,
    programInfoHelper,
    androidOSProvider,
    zapiImageUrlFactory,
    channelLogoUriFactory,
    channelFieldProvider
) {

    /**
     * Uses the channel only for the logo and the series-recording flag only for the recording
     * state. The recording state is false when no flag is passed.
     */
    @Suppress("UNUSED_PARAMETER")
    fun buildSeriesTeaser(
        teaser: Teaser,
        channel: Channel2?,
        isRecordingPlaying: IsRecordingPlaying?,
        isSeriesRecordingScheduled: IsSeriesRecordingActive?,
        recordingInfo: ProgramRecordingInfo?,
        vodStatus: VodStatus?,
        programProgress: ProgramProgress?
    ): SeriesTeaser {
        // This is a safe cast, so any other teasable yields null and both ids fall back to the
        // teaser's own fields.
        val series = teaser.teasable as? SeriesTeasable
        // The teasable's seriesId wins. Otherwise teasableId is parsed, so "123" gives 123 and
        // "abc" or null gives null.
        val seriesId = series?.seriesId ?: teaser.teasableId?.toIntOrNull()
        // The teasable's cid wins over teaser.cid, the reverse of ProgramTeaserFactory's order.
        val cid = series?.cid ?: teaser.cid
        // Both ids must be present. If either is missing the button does nothing.
        val open = if (seriesId != null && cid != null) OpenSeriesDetails(seriesId, cid, false) else NoAction
        // The card's id is the raw teasableId, even when the series id came from the teasable
        // instead.
        return SeriesTeaser(
            id = teaser.teasableId,
            title = teaser.title,
            subtitle = teaser.text,
            imageUrl = imageUrl(teaser.imageToken),
            logoUrl = channelLogoUrl(channel),
            recordingState = SeriesTeaser.SeriesRecordingState(isSeriesRecordingScheduled?.isSeriesRecordingActive ?: false),
            actions = ActionsState(playableData = open)
        )
    }
}
