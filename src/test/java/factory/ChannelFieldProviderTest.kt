/*
 * Builds channels with chosen quality levels and availabilities, then asks ChannelFieldProvider,
 * backed by ChannelRemoteSourceImpl over ConnectivityProviderImpl, whether each one is available,
 * restricted or supported. Mid-test, the active network is switched between Wi-Fi and cellular
 * through the shadow ConnectivityManager. The same provider then answers differently without being
 * rebuilt.
 */
package factory

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import com.lanvonex.core.model.Availability
import com.lanvonex.core.model.Channel
import com.lanvonex.core.model.Quality
import com.lanvonex.core.model.QualityLevel
import connectivity.ConnectivityProviderImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class ChannelFieldProviderTest {

    private val context = RuntimeEnvironment.getApplication()
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val connectivity = ConnectivityProviderImpl(
        connectivityManager, context.getSystemService(Context.WIFI_SERVICE) as WifiManager, false
    )
    private val provider = ChannelFieldProvider(ChannelRemoteSourceImpl(connectivity))

    private fun network(transport: Int) {
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addTransportType(transport)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
    }

    /**
     * Each quality gets the level's name as its title and a logo string from its serialized form;
     * the Channel arguments are the same for all three channels.
     */
    private fun channel(vararg qualities: Pair<QualityLevel, Availability>) =
        Channel2(Channel(1, "Das Erste", "ard", true, "", -1, 1, false).apply {
            qualities.forEach { (level, availability) ->
                addQuality(Quality(level.name, "logo-${level.serialized}", level, availability, false, emptyList()))
            }
        })

    @Test
    fun higherQualitiesNeedWifiAndAChannelWithoutAvailableQualityIsUnsupported() {
        val hdOnly = channel(QualityLevel.HD to Availability.AVAILABLE)
        val sdAndHd = channel(QualityLevel.SD to Availability.AVAILABLE, QualityLevel.HD to Availability.AVAILABLE)
        val recordingsOnly = channel(QualityLevel.HD to Availability.PVR_ONLY)

        network(NetworkCapabilities.TRANSPORT_WIFI)
        assertTrue(provider.isAvailable(hdOnly, true))
        // With SD and HD both available on Wi-Fi, getQuality picks HD.
        assertEquals(QualityLevel.HD, ChannelRemoteSourceImpl(connectivity).getQuality(sdAndHd, false)?.level)

        network(NetworkCapabilities.TRANSPORT_CELLULAR)
        assertFalse(provider.isAvailable(hdOnly, true))
        // An HD-only channel on cellular is not available but restricted, rather than unsupported.
        assertTrue(provider.isRestricted(hdOnly))
        // With SD also available, the channel stays available on cellular.
        assertTrue(provider.isAvailable(sdAndHd, true))
        // A quality available only for recordings counts as neither supported nor restricted.
        assertFalse(provider.isSupported(recordingsOnly) || provider.isRestricted(recordingsOnly))
    }
}
