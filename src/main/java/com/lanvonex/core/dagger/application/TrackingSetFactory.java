/*
 * Dagger factory for a Set<TrackingListener> built by ApplicationModule.provideTrackers from an
 * AdjustTracking, a BrazeTrackingListener, a GoogleAnalyticsTracking and an
 * ExternalLinkTenantConfig. get() requests all four from their providers on every call, even if
 * the module leaves some out of the set. The module's result is null-checked before it is
 * returned.
 */
package com.lanvonex.core.dagger.application;

import app.config.ExternalLinkTenantConfig;

import com.lanvonex.core.tracking.AdjustTracking;
import com.lanvonex.core.tracking.BrazeTrackingListener;
import com.lanvonex.core.tracking.GoogleAnalyticsTracking;
import com.lanvonex.core.tracking.TrackingListener;

import java.util.Set;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrackingSetFactory implements Factory<Set<TrackingListener>> {
    private final ApplicationModule module;

    private final Provider<AdjustTracking> adjustTrackingProvider;

    /**
     * trackingProvider supplies the BrazeTrackingListener, and configProvider supplies the
     * ExternalLinkTenantConfig passed alongside the trackers.
     */
    private final Provider<BrazeTrackingListener> trackingProvider;

    private final Provider<GoogleAnalyticsTracking> googleAnalyticsProvider;

    private final Provider<ExternalLinkTenantConfig> configProvider;

    public TrackingSetFactory(
            ApplicationModule module,
            Provider<AdjustTracking> adjustTrackingProvider,
            Provider<BrazeTrackingListener> trackingProvider,
            Provider<GoogleAnalyticsTracking> googleAnalyticsProvider,
            Provider<ExternalLinkTenantConfig> configProvider) {
        this.module = module;
        this.adjustTrackingProvider = adjustTrackingProvider;
        this.trackingProvider = trackingProvider;
        this.googleAnalyticsProvider = googleAnalyticsProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Set<TrackingListener> get() {
        // Provider order is Adjust, Braze, Google Analytics, then config; a provider that throws
        // keeps the set from being built at all.
        return proxyProvideTrackingSet(module, adjustTrackingProvider.get(), trackingProvider.get(),
                googleAnalyticsProvider.get(), configProvider.get());
    }

    public static TrackingSetFactory create(
            ApplicationModule module,
            Provider<AdjustTracking> adjustTrackingProvider,
            Provider<BrazeTrackingListener> trackingProvider,
            Provider<GoogleAnalyticsTracking> googleAnalyticsProvider,
            Provider<ExternalLinkTenantConfig> configProvider) {
        // Arguments are positional, so create, the constructor and proxyProvideTrackingSet must
        // keep the four providers in the same order.
        return new TrackingSetFactory(
                module,
                adjustTrackingProvider,
                trackingProvider,
                googleAnalyticsProvider,
                configProvider
        );
    }

    /**
     * An empty set is a valid result; the check rejects only null.
     */
    public static Set<TrackingListener> proxyProvideTrackingSet(ApplicationModule instance, AdjustTracking adjustTracking,
            BrazeTrackingListener tracking, GoogleAnalyticsTracking googleAnalytics, ExternalLinkTenantConfig config) {
        // The set built by the module passes through Preconditions.checkNotNullFromProvides; whether all trackers are included is
        // decided inside provideTrackers.
        return Preconditions.checkNotNullFromProvides(instance.provideTrackers(
                adjustTracking,
                tracking,
                googleAnalytics,
                config
        ));
    }
}
