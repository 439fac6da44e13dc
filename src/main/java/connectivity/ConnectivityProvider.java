package connectivity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.reactivex.Observable;

/**
 * Answers what kind of network the device is on, and reports when that changes.
 */
public interface ConnectivityProvider {

    /** True when the device has a network with internet access. */
    boolean isConnected();

    boolean isOnline();

    boolean isWifi();

    boolean isEthernet();

    boolean isMobile();

    boolean isMobileData();

    boolean isWifiConnected();

    boolean isEthernetConnected();

    boolean isCellularConnected();

    boolean isFastConnection();

    /** Emits the current connected state on subscription and again whenever it changes. */
    @NonNull
    Observable<Boolean> observeConnectivity();

    @NonNull
    Observable<Boolean> connectivityChanges();

    @Nullable
    String getNetworkProvider();

    @Nullable
    String getNetworkTechnology();

    @Nullable
    Integer getSignalStrength();

    @Nullable
    Integer getBandwidth();

    @Nullable
    Integer getFrequency();

    @Nullable
    Integer getChannel();
}
