package factory

import com.lanvonex.core.model.Availability
import com.lanvonex.core.model.Quality
import com.lanvonex.core.model.QualityLevel
import com.lanvonex.core.model.StreamType

/**
 * Answers what the screens need to know of a channel: whether and where it can be watched, its
 * name and number. A channel is available when it has a quality this connection may play; it is
 * restricted when it has available qualities, but none for this connection (Wi-Fi is needed).
 */
class ChannelFieldProvider(private val channelRemoteSource: ChannelRemoteSource) {

    private fun playableQuality(channel: Channel2): Quality? = channelRemoteSource.getQuality(channel, false)

    private fun bestQuality(channel: Channel2): Quality? = channelRemoteSource.getQuality(channel, true)

    fun isAvailable(channel: Channel2, isOnline: Boolean): Boolean = isOnline && playableQuality(channel) != null

    fun isRestricted(channel: Channel2): Boolean = playableQuality(channel) == null && bestQuality(channel) != null

    /** The user gets the channel in some quality at all; without, a higher subscription is needed. */
    fun isSupported(channel: Channel2): Boolean = bestQuality(channel) != null

    /** Programs of the channel can be watched again: it is supported and may be recorded. */
    fun isEligible(channel: Channel2): Boolean = channel.isRecordingAllowed && isSupported(channel)

    /** Offline every channel is listed; online only the ones the user gets. */
    fun shouldShow(channel: Channel2, isConnected: Boolean): Boolean = !isConnected || isSupported(channel)

    /**
     * Some quality has a stream type this app knows; types the backend added later are read as
     * null or UNKNOWN.
     */
    fun hasSupportedQuality(qualities: List<Quality>): Boolean =
        qualities.any { quality ->
            quality.streamTypeList.any { type: StreamType? -> type != null && type != StreamType.UNKNOWN }
        }

    fun isDrmRequired(channel: Channel2): Boolean = bestQuality(channel)?.isDrmRequired ?: false

    /** An SD stream plays while the channel has an available HD or UHD quality. */
    fun isSdQualityHintNeeded(channel: Channel2): Boolean =
        channel.channel.qualityList.any {
            it.availability == Availability.AVAILABLE && (it.level == QualityLevel.HD || it.level == QualityLevel.UHD)
        }

    fun getChannelName(channel: Channel2): String = channel.title.orEmpty()

    fun getName(channel: Channel2): String = getChannelName(channel)

    fun getTitle(channel: Channel2): String = getChannelName(channel)

    /** The channel number as shown in the list; channels without a number show none. */
    fun formatNumber(channel: Channel2): String = if (channel.number > 0) channel.number.toString() else ""

    fun isRecordingIconHidden(channel: Channel2, isRecordingEnabled: Boolean): Boolean =
        !isRecordingEnabled || !channel.isRecordingAllowed
}
