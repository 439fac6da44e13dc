/*
 * Builds a ConnectivityProvider from a ConnectivityManager, a WifiManager and a Context, each
 * fetched from its own provider and passed to ApplicationModule.provideNetworkStatus. The
 * providers are queried in that order inside get(), never in the constructor, so nothing is
 * resolved until a provider is requested. A null ConnectivityProvider from the module is rejected
 * with NullPointerException.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;

import connectivity.ConnectivityProvider;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NetworkStatusFactory implements Factory<ConnectivityProvider> {
    private final ApplicationModule module;

    /**
     * Supplies the first argument to provideNetworkStatus.
     */
    private final Provider<ConnectivityManager> connectivityManagerProvider;

    /**
     * Supplies the second argument.
     */
    private final Provider<WifiManager> wifiManagerProvider;

    /**
     * Supplies the third argument, the Context.
     */
    private final Provider<Context> contextProvider;

    public NetworkStatusFactory(ApplicationModule module,
                                Provider<ConnectivityManager> connectivityManagerProvider,
                                Provider<WifiManager> wifiManagerProvider,
                                Provider<Context> contextProvider) {
        this.module = module;
        this.connectivityManagerProvider = connectivityManagerProvider;
        this.wifiManagerProvider = wifiManagerProvider;
        this.contextProvider = contextProvider;
    }

    public static NetworkStatusFactory create(ApplicationModule module,
                                              Provider<ConnectivityManager> connectivityManagerProvider,
                                              Provider<WifiManager> wifiManagerProvider,
                                              Provider<Context> contextProvider) {
        return new NetworkStatusFactory(module, connectivityManagerProvider, wifiManagerProvider, contextProvider);
    }

    /**
     * The parameter order mirrors the module method. The three Android types are distinct, so a
     * swapped argument fails to compile rather than misbehaving at run time.
     */
    public static ConnectivityProvider provideNetworkStatus(ApplicationModule module,
                                                            ConnectivityManager connectivityManager,
                                                            WifiManager wifiManager,
                                                            Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideNetworkStatus(connectivityManager, wifiManager, context));
    }

    @Override
    public ConnectivityProvider get() {
        return provideNetworkStatus(module, connectivityManagerProvider.get(), wifiManagerProvider.get(), contextProvider.get());
    }

}
