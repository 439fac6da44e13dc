/*
 * Dagger factory for a Boolean computed by AdTrackerModule.isAdTrackerEnabled from an AppInfo, a
 * ConfigValues and an ExternalLinkTenantConfig. It does no null check, unlike the other factories
 * here, because the module returns a primitive boolean that get() autoboxes.
 */
package com.lanvonex.core.dagger.application;

import common.AppInfo;

import config2.ConfigValues;

import app.config.ExternalLinkTenantConfig;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class FeatureFlagFactory implements Factory<Boolean> {
    private final AdTrackerModule module;

    /**
     * Names do not match the types: configProvider yields the AppInfo, preferencesProvider the
     * ConfigValues and userProvider the ExternalLinkTenantConfig.
     */
    private final Provider<AppInfo> configProvider;

    private final Provider<ConfigValues> preferencesProvider;

    private final Provider<ExternalLinkTenantConfig> userProvider;

    public FeatureFlagFactory(
            AdTrackerModule module,
            Provider<AppInfo> configProvider,
            Provider<ConfigValues> preferencesProvider,
            Provider<ExternalLinkTenantConfig> userProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.preferencesProvider = preferencesProvider;
        this.userProvider = userProvider;
    }

    @Override
    public Boolean get() {
        // The flag is recomputed from freshly resolved inputs on every get() unless the binding is
        // scoped, so no value is cached in this class.
        return proxyProvideFeatureFlag(module, configProvider.get(), preferencesProvider.get(), userProvider.get());
    }

    public static FeatureFlagFactory create(
            AdTrackerModule module,
            Provider<AppInfo> configProvider,
            Provider<ConfigValues> preferencesProvider,
            Provider<ExternalLinkTenantConfig> userProvider) {
        return new FeatureFlagFactory(module, configProvider, preferencesProvider, userProvider);
    }

    public static boolean proxyProvideFeatureFlag(AdTrackerModule instance, AppInfo config, ConfigValues preferences,
            ExternalLinkTenantConfig user) {
        return instance.isAdTrackerEnabled(config, preferences, user);
    }
}
