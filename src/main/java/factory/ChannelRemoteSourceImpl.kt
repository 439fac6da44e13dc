package factory

import com.lanvonex.core.model.Availability
import com.lanvonex.core.model.Quality
import com.lanvonex.core.model.QualityLevel
import connectivity.ConnectivityProvider

/**
 * Picks among the available qualities of a channel: the best one on Wi-Fi or Ethernet, an SD one
 * on other networks, where the higher qualities are not played.
 */
class ChannelRemoteSourceImpl(private val connectivityProvider: ConnectivityProvider) : ChannelRemoteSource {

    override fun getQuality(channel: Channel2, returnBestAvailableQual: Boolean): Quality? {
        val available = channel.channel.qualityList.filter { it.availability == Availability.AVAILABLE }
        val playable = if (returnBestAvailableQual || connectivityProvider.isFastConnection()) {
            available
        } else {
            available.filter { it.level == QualityLevel.SD }
        }
        return playable.maxByOrNull { rank(it.level) }
    }

    /** SD below HD below UHD; an unknown level ranks lowest. */
    private fun rank(level: QualityLevel): Int = when (level) {
        QualityLevel.SD -> 1
        QualityLevel.HD -> 2
        QualityLevel.UHD -> 3
        QualityLevel.UNKNOWN -> 0
    }
}
