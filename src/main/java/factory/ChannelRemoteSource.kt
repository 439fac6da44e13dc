package factory

import com.lanvonex.core.model.Quality

/**
 * Picks the quality of a channel that this device gets to play.
 */
interface ChannelRemoteSource {
    /**
     * The quality to use for [channel], or null when it has none. With [returnBestAvailableQual]
     * the best available quality is returned whatever the connection.
     */
    fun getQuality(channel: Channel2, returnBestAvailableQual: Boolean): Quality?
}
