/*
 * Dagger factory that builds DeviceInfo objects from seven injected Providers. Construction is
 * deferred to get(), which resolves each provider and calls the DeviceInfo constructor in the
 * fixed argument order shown in newInstance. The static create and newInstance methods let
 * generated component code either keep the factory or build an instance directly.
 */
package com.lanvonex.core.provider;

import android.content.pm.PackageManager;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;
import com.lanvonex.core.player.LanvonexPlayerControl;

import app.config.AppPreferences;
import app.platform.StringProvider;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PlayerInfoProviderFactory implements Factory<DeviceInfo> {
    private final Provider<AndroidOsProvider> sdkChecker;
    private final Provider<LanvonexPlayerControl> player;
    private final Provider<AppPreferences> uuidProvider;
    private final Provider<StringProvider> formatter;
    private final Provider<ClientSession> clientSession;
    private final Provider<IntentProvider> clock;
    private final Provider<PackageManager> packageManager;

    public PlayerInfoProviderFactory(Provider<AndroidOsProvider> sdkChecker, Provider<LanvonexPlayerControl> player, Provider<AppPreferences> uuidProvider, Provider<StringProvider> formatter, Provider<ClientSession> clientSession, Provider<IntentProvider> clock, Provider<PackageManager> packageManager) {
        this.sdkChecker = sdkChecker;
        this.player = player;
        this.uuidProvider = uuidProvider;
        this.formatter = formatter;
        this.clientSession = clientSession;
        this.clock = clock;
        this.packageManager = packageManager;
    }

    /**
     * Only stores the providers; none of them is resolved here.
     */
    public static PlayerInfoProviderFactory create(Provider<AndroidOsProvider> sdkChecker, Provider<LanvonexPlayerControl> player, Provider<AppPreferences> uuidProvider, Provider<StringProvider> formatter, Provider<ClientSession> clientSession, Provider<IntentProvider> clock, Provider<PackageManager> packageManager) {
        return new PlayerInfoProviderFactory(sdkChecker, player, uuidProvider, formatter, clientSession, clock, packageManager);
    }

    /**
     * Passes already-resolved dependencies straight to the DeviceInfo constructor; the argument
     * order must match that constructor.
     */
    public static DeviceInfo newInstance(AndroidOsProvider sdkChecker, LanvonexPlayerControl player, AppPreferences uuidProvider, StringProvider formatter, ClientSession clientSession, IntentProvider clock, PackageManager packageManager) {
        return new DeviceInfo(sdkChecker, player, uuidProvider, formatter, clientSession, clock, packageManager);
    }

    @Override
    public DeviceInfo get() {
        return newInstance(this.sdkChecker.get(), this.player.get(), this.uuidProvider.get(), this.formatter.get(), this.clientSession.get(), this.clock.get(), this.packageManager.get());
    }
}
