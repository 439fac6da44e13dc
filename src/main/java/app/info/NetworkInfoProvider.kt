/*
 * Builds an EventContext.NetworkInfo snapshot from ConnectivityProvider on every call. It maps the
 * connection type and status to labels and passes the provider, technology, signal, bandwidth,
 * frequency and channel values through unchanged.
 */
package app.info

import connectivity.ConnectivityProvider
import event.EventContext

class NetworkInfoProvider(private val connectivityProvider: ConnectivityProvider) {
    private fun getConnectionType(): String {
        // The checks run in order, so a device reporting Wifi and mobile at once is labelled
        // "Internal Wifi", and when none match the type is an empty string.
        return when {
            connectivityProvider.isWifi() -> "Internal Wifi"
            connectivityProvider.isEthernet() -> "LAN"
            connectivityProvider.isMobile() -> "MOBILE"
            else -> ""
        }
    }

    private fun getConnectionStatus(): String {
        // CONNECTED whenever any link (Wifi, LAN or mobile) is connected.
        return if (connectivityProvider.isConnected) {
            "CONNECTED"
        } else {
            "DISCONNECTED"
        }
    }

    fun getConnectionInfo(): EventContext.NetworkInfo {
        val connectionType = getConnectionType()
        val connectionProvider = connectivityProvider.getNetworkProvider()
        val connectionTechnology = connectivityProvider.getNetworkTechnology()
        val connectionSignalStrength = connectivityProvider.getSignalStrength()
        val connectionBandwidth = connectivityProvider.getBandwidth()
        val connectionFrequency = connectivityProvider.getFrequency()
        val connectionChannel = connectivityProvider.getChannel()
        val connectionStatus = getConnectionStatus()
        // The arguments are positional, and technology comes before provider here, unlike the
        // fetch order above, so this list must stay aligned with NetworkInfo's constructor.
        return EventContext.NetworkInfo(
            connectionType,
            connectionTechnology,
            connectionProvider,
            connectionSignalStrength,
            connectionBandwidth,
            connectionFrequency,
            connectionChannel,
            connectionStatus
        )
    }
}
