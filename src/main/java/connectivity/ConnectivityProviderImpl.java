package connectivity;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;

/**
 * Reads the network state from the capabilities of the active network, or from the Wi-Fi manager
 * where the build says so.
 */
public class ConnectivityProviderImpl implements ConnectivityProvider {

    private final ConnectivityManager connectivityManager;
    private final WifiManager wifiManager;
    private final boolean isWifiProvider;

    /**
     * @param isWifiProvider when true, the connected state is read from the Wi-Fi manager (Wi-Fi on
     *                       and joined to a network) instead of the active network's capabilities
     */
    public ConnectivityProviderImpl(ConnectivityManager connectivityManager, WifiManager wifiManager,
                                    boolean isWifiProvider) {
        this.connectivityManager = connectivityManager;
        this.wifiManager = wifiManager;
        this.isWifiProvider = isWifiProvider;
    }

    @Nullable
    private NetworkCapabilities activeCapabilities() {
        Network network = connectivityManager.getActiveNetwork();
        return network == null ? null : connectivityManager.getNetworkCapabilities(network);
    }

    private boolean hasTransport(int transport) {
        NetworkCapabilities capabilities = activeCapabilities();
        return capabilities != null && capabilities.hasTransport(transport);
    }

    @Override
    public boolean isConnected() {
        if (isWifiProvider) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            return wifiManager.isWifiEnabled() && wifiInfo != null && wifiInfo.getNetworkId() != -1;
        }
        NetworkCapabilities capabilities = activeCapabilities();
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    @Override
    public boolean isOnline() {
        return isConnected();
    }

    @Override
    public boolean isWifi() {
        return hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    @Override
    public boolean isEthernet() {
        return hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
    }

    @Override
    public boolean isMobile() {
        return hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    @Override
    public boolean isMobileData() {
        return isMobile();
    }

    @Override
    public boolean isWifiConnected() {
        return isConnected() && isWifi();
    }

    @Override
    public boolean isEthernetConnected() {
        return isConnected() && isEthernet();
    }

    @Override
    public boolean isCellularConnected() {
        return isConnected() && isMobile();
    }

    /** Wi-Fi and LAN count as fast; a mobile link or no link does not. */
    @Override
    public boolean isFastConnection() {
        return isWifiConnected() || isEthernetConnected();
    }

    /**
     * Emits the current connected state on subscription and again whenever it changes.
     */
    @NonNull
    @Override
    public Observable<Boolean> observeConnectivity() {
        return Observable.<Boolean>create(emitter -> {
            ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    emitter.onNext(isConnected());
                }

                @Override
                public void onLost(@NonNull Network network) {
                    emitter.onNext(isConnected());
                }

                @Override
                public void onCapabilitiesChanged(@NonNull Network network, @NonNull NetworkCapabilities capabilities) {
                    emitter.onNext(isConnected());
                }
            };
            emitter.onNext(isConnected());
            connectivityManager.registerDefaultNetworkCallback(callback);
            emitter.setCancellable(() -> connectivityManager.unregisterNetworkCallback(callback));
        }).distinctUntilChanged();
    }

    /** Like observeConnectivity, without the current state first. */
    @NonNull
    @Override
    public Observable<Boolean> connectivityChanges() {
        return observeConnectivity().skip(1);
    }

    @Nullable
    @Override
    public String getNetworkProvider() {
        WifiInfo wifiInfo = wifiInfo();
        return wifiInfo == null ? null : wifiInfo.getSSID();
    }

    /** The active transport: WIFI, ETHERNET, CELLULAR, or null without a network. */
    @Nullable
    @Override
    public String getNetworkTechnology() {
        if (isWifi()) {
            return "WIFI";
        } else if (isEthernet()) {
            return "ETHERNET";
        } else if (isMobile()) {
            return "CELLULAR";
        }
        return null;
    }

    /** Signal strength reported for the active network, or null when unknown. */
    @Nullable
    @Override
    public Integer getSignalStrength() {
        NetworkCapabilities capabilities = activeCapabilities();
        if (capabilities == null || capabilities.getSignalStrength() == NetworkCapabilities.SIGNAL_STRENGTH_UNSPECIFIED) {
            return null;
        }
        return capabilities.getSignalStrength();
    }

    /** Estimated downstream bandwidth in kbit/s, or null without a network. */
    @Nullable
    @Override
    public Integer getBandwidth() {
        NetworkCapabilities capabilities = activeCapabilities();
        return capabilities == null ? null : capabilities.getLinkDownstreamBandwidthKbps();
    }

    /** Wi-Fi frequency in MHz, or null when not on Wi-Fi. */
    @Nullable
    @Override
    public Integer getFrequency() {
        WifiInfo wifiInfo = wifiInfo();
        return wifiInfo == null ? null : wifiInfo.getFrequency();
    }

    /** Wi-Fi channel number worked out from the frequency, or null when not on Wi-Fi. */
    @Nullable
    @Override
    public Integer getChannel() {
        Integer frequency = getFrequency();
        if (frequency == null) {
            return null;
        } else if (frequency == 2484) {
            return 14;
        } else if (frequency < 2484) {
            return (frequency - 2407) / 5;
        } else if (frequency >= 5950) {
            return (frequency - 5950) / 5;
        }
        return (frequency - 5000) / 5;
    }

    @Nullable
    private WifiInfo wifiInfo() {
        if (!isWifi()) {
            return null;
        }
        return wifiManager.getConnectionInfo();
    }
}
