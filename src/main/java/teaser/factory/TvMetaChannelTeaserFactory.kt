/*
 * Builds a ChannelTeaserModel from a teaser and an optional channel. It joins the teaser's own
 * title, text and image with the channel name, number and availability from the base-class
 * helpers. Only teaser and channel are read; the other parameters exist to match the shared
 * factory signature, hence the suppression. Availability combines the channel with the
 * connectivity state read during this call, so it is fixed when the model is built.
 */
package teaser.factory

import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.component.channel.ChannelLogoUriFactory
import com.lanvonex.core.component.hub.teaser.collection.IsRecordingPlaying
import com.lanvonex.core.model.Teaser
import com.lanvonex.core.model.VodStatus
import connectivity.ConnectivityProvider
import progress.ProgramProgress
import factory.Channel2
import factory.ChannelFieldProvider
import localrecording.ProgramRecordingInfo
import teaser.ChannelTeaserModel
import teaser.Teaser2 as TeaserModel
import recording.usecase.IsSeriesRecordingActive
import app.evsano.EvsaNoManager
import app.media.ProgramAvailabilityChecker
import app.media.ImageUrlBuilder

internal class TvMetaChannelTeaserFactory(
    evsaNoManager: EvsaNoManager,
    programInfoHelper: ProgramAvailabilityChecker,
    androidOSProvider: AndroidOsProvider,
    zapiImageUrlFactory: ImageUrlBuilder,
    channelLogoUriFactory: ChannelLogoUriFactory,
    channelFieldProvider: ChannelFieldProvider,
    private val connectivityProvider: ConnectivityProvider,
) : BaseTeaserFactory(
    evsaNoManager,
    programInfoHelper,
    androidOSProvider,
    zapiImageUrlFactory,
    channelLogoUriFactory,
    channelFieldProvider,
) {

    /**
     * A null channel counts as unavailable, without consulting the provider. Otherwise
     * channelFieldProvider decides, using the connectivity flag as read at this moment.
     */
    private fun isChannelAvailable(channel: Channel2?): Boolean {
        return channel?.let { channelFieldProvider.isAvailable(it, connectivityProvider.isConnected) } ?: false
    }

    @Suppress("UNUSED_PARAMETER")
    fun buildChannelTeaser(
        teaser: Teaser,
        channel: Channel2?,
        isRecordingPlaying: IsRecordingPlaying?,
        isSeriesRecordingScheduled: IsSeriesRecordingActive?,
        recordingInfo: ProgramRecordingInfo?,
        vodStatus: VodStatus?,
        programProgress: ProgramProgress?
    ): TeaserModel {
        // The id comes from teaser.cid, while channelId falls back to an empty string when
        // teasableId is null. channelName is null without a channel, and channelNumber receives
        // the possibly null channel as is.
        return ChannelTeaserModel(
            id = teaser.cid,
            title = teaser.title,
            subtitle = teaser.text,
            imageUrl = imageUrl(teaser.imageToken),
            channelName = channel?.let { channelName(channel) },
            channelId = teaser.teasableId ?: "",
            channelNumber = channelNumber(channel),
            isChannelAvailable = isChannelAvailable(channel)
        )
    }
}
