package factory

import com.lanvonex.core.model.Channel
import com.lanvonex.core.model.ChannelLogoDimension

/**
 * The channel as the screens use it: a wrapper around the stored [Channel]. Its cid is also its
 * [id] and [channelId]; [numericId] is the row id of the channel provider.
 */
data class Channel2(val channel: Channel) {

    val cid: String get() = channel.cid
    val id: String get() = channel.cid
    val channelId: String get() = channel.cid
    val numericId: Long get() = channel.id
    val title: String? get() = channel.title
    val name: String? get() = channel.title
    val number: Int get() = channel.number
    val groupName: String? get() = channel.groupName

    /** A favourite has its position in the favourites list, -1 stands for no favourite. */
    val isFavorite: Boolean get() = channel.favorite != -1

    /** Whether the channel can be recorded. */
    val isRecordingAllowed: Boolean get() = channel.isRecordingAvailable

    /** Whether the channel is bound by the GT12 ad rules; passed on as the watch intents' flag. */
    val gt12Config: Boolean get() = channel.isGt12BV
    val isRestartable: Boolean get() = channel.isRestartAvailable
    val gt12Info: Boolean get() = channel.isGt12BV

    /**
     * Wraps a stored channel; a class of its own so it can be injected.
     */
    class ChannelDataFactory {
        fun create(channel: Channel): Channel2 = Channel2(channel)
    }

    companion object {
        /** The logo size of channel logos in lists, the player, the details and the cast screen. */
        @JvmField
        val LOGO_DIMENSION = ChannelLogoDimension(84, 48)
        @JvmField
        val LOGO_SIZE = LOGO_DIMENSION
        @JvmField
        val LOGO_FIELD = LOGO_DIMENSION
        @JvmField
        val LOGO_TYPE = LOGO_DIMENSION
        @JvmField
        val DEFAULT_LOGO_TYPE = LOGO_DIMENSION
        @JvmField
        val DEFAULT_LOGO_RESOLUTION = LOGO_DIMENSION
    }
}
