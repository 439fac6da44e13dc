/*
 * Sets the capabilities of the shadow ConnectivityManager's active network and reads
 * ConnectivityProviderImpl's flags after each change, using the same provider throughout. When the
 * third constructor argument is true, disabling Wi-Fi on the WifiManager makes isConnected false,
 * even while a cellular network with internet is active.
 */
package connectivity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiManager
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class ConnectivityProviderImplTest {

    private val context = RuntimeEnvironment.getApplication()
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    private val wifiManager = context.getSystemService(Context.WIFI_SERVICE) as WifiManager

    /**
     * An empty transport list is allowed; internet=false leaves out NET_CAPABILITY_INTERNET.
     */
    private fun activeNetwork(vararg transports: Int, internet: Boolean = true) {
        val capabilities = ShadowNetworkCapabilities.newInstance()
        transports.forEach { shadowOf(capabilities).addTransportType(it) }
        if (internet) {
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, capabilities)
    }

    @Test
    fun connectedAndWifiFollowTheActiveNetwork() {
        val provider = ConnectivityProviderImpl(connectivityManager, wifiManager, false)

        activeNetwork(NetworkCapabilities.TRANSPORT_WIFI)
        assertTrue(provider.isConnected && provider.isWifiConnected && provider.isFastConnection)

        activeNetwork(NetworkCapabilities.TRANSPORT_CELLULAR)
        assertTrue(provider.isCellularConnected)
        // On cellular, neither isWifi nor isFastConnection holds.
        assertFalse(provider.isWifi || provider.isFastConnection)

        activeNetwork(NetworkCapabilities.TRANSPORT_WIFI, internet = false)
        // A Wi-Fi transport without the internet capability counts as not connected at all.
        assertFalse(provider.isConnected || provider.isWifiConnected)
    }

    @Test
    fun wifiProviderBuildsReadTheConnectedStateFromTheWifiManager() {
        activeNetwork(NetworkCapabilities.TRANSPORT_CELLULAR)
        val provider = ConnectivityProviderImpl(connectivityManager, wifiManager, true)

        // The active network set above still has cellular with internet.
        wifiManager.isWifiEnabled = false
        assertFalse(provider.isConnected)
    }
}
