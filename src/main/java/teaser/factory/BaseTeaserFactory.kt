package teaser.factory

import app.evsano.EvsaNoManager
import app.media.ImageSize
import app.media.ImageUrlBuilder
import app.media.ProgramAvailabilityChecker
import com.lanvonex.android.coremodule.util.AndroidOsProvider
import com.lanvonex.core.component.channel.ChannelLogoUriFactory
import factory.Channel2
import factory.ChannelFieldProvider

/**
 * What every teaser factory needs: images from tokens, and the name, number and logo of the
 * teaser's channel.
 */
internal abstract class BaseTeaserFactory(
    protected val evsaNoManager: EvsaNoManager,
    protected val programInfoHelper: ProgramAvailabilityChecker,
    protected val androidOSProvider: AndroidOsProvider,
    protected val imageUrlBuilder: ImageUrlBuilder,
    protected val channelLogoUriFactory: ChannelLogoUriFactory,
    protected val channelFieldProvider: ChannelFieldProvider
) {

    protected fun imageUrl(imageToken: String?, size: ImageSize = ImageSize.DETAIL_LOW): String? =
        imageUrlBuilder.buildImageUrl(imageToken, size)

    protected fun channelName(channel: Channel2): String = channelFieldProvider.getChannelName(channel)

    /** Only channels have a number; teasers of other content have none. */
    protected fun channelNumber(channel: Channel2? = null): String? =
        channel?.let(channelFieldProvider::formatNumber)?.takeIf { it.isNotEmpty() }

    protected fun channelLogoUrl(channel: Channel2?): String? =
        channelLogoUriFactory.buildQualityLogoUrl(channel, Channel2.LOGO_TYPE)
}
