package com.lanvonex.core.dagger.application;

import common.AppInfo;

import config2.ConfigValues;

import app.config.ExternalLinkTenantConfig;

import ql.a_2;

import vj.e_2;

/**
 * Yields a Boolean from AdTrackerModule.isAdTrackerEnabled; unlike its siblings it does not pass
 * the value through h_2.e.
 */
public final class FeatureFlagFactory implements e_2<Boolean> {
    private final AdTrackerModule module;

    private final a_2<AppInfo> configProvider;

    private final a_2<ConfigValues> preferencesProvider;

    private final a_2<ExternalLinkTenantConfig> userProvider;

    public FeatureFlagFactory(
            AdTrackerModule module,
            a_2<AppInfo> configProvider,
            a_2<ConfigValues> preferencesProvider,
            a_2<ExternalLinkTenantConfig> userProvider) {
        this.module = module;
        this.configProvider = configProvider;
        this.preferencesProvider = preferencesProvider;
        this.userProvider = userProvider;
    }

    @Override
    public Boolean get() {
        // The primitive boolean from proxyProvideFeatureFlag is autoboxed to Boolean here, so the
        // result is never null.
        return proxyProvideFeatureFlag(module, configProvider.get(), preferencesProvider.get(), userProvider.get());
    }

    public static FeatureFlagFactory create(
            AdTrackerModule module,
            a_2<AppInfo> configProvider,
            a_2<ConfigValues> preferencesProvider,
            a_2<ExternalLinkTenantConfig> userProvider) {
        return new FeatureFlagFactory(module, configProvider, preferencesProvider, userProvider);
    }

    public static boolean proxyProvideFeatureFlag(AdTrackerModule instance, AppInfo config, ConfigValues preferences,
            ExternalLinkTenantConfig user) {
        // Names are misleading: config is AppInfo, preferences is ConfigValues, user is
        // ExternalLinkTenantConfig.
        return instance.isAdTrackerEnabled(config, preferences, user);
    }
}
