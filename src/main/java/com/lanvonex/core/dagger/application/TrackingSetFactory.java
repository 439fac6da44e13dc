package com.lanvonex.core.dagger.application;

import app.config.ExternalLinkTenantConfig;

import com.lanvonex.core.tracking.AdjustTracking;
import com.lanvonex.core.tracking.BrazeTrackingListener;
import com.lanvonex.core.tracking.GoogleAnalyticsTracking;
import com.lanvonex.core.tracking.TrackingListener;

import java.util.Set;

import ql.a_2;

import vj.e_2;
import vj.h_2;

/**
 * Provides the set of TrackingListener instances built by provideTrackers from the Adjust, Braze
 * and Google Analytics trackers plus an ExternalLinkTenantConfig.
 */
public final class TrackingSetFactory implements e_2<Set<TrackingListener>> {
    private final ApplicationModule module;

    private final a_2<AdjustTracking> adjustTrackingProvider;

    private final a_2<BrazeTrackingListener> trackingProvider;

    private final a_2<GoogleAnalyticsTracking> googleAnalyticsProvider;

    private final a_2<ExternalLinkTenantConfig> configProvider;

    public TrackingSetFactory(
            ApplicationModule module,
            a_2<AdjustTracking> adjustTrackingProvider,
            a_2<BrazeTrackingListener> trackingProvider,
            a_2<GoogleAnalyticsTracking> googleAnalyticsProvider,
            a_2<ExternalLinkTenantConfig> configProvider) {
        this.module = module;
        this.adjustTrackingProvider = adjustTrackingProvider;
        this.trackingProvider = trackingProvider;
        this.googleAnalyticsProvider = googleAnalyticsProvider;
        this.configProvider = configProvider;
    }

    @Override
    public Set<TrackingListener> get() {
        // Each tracker provider is resolved on every get call, so set contents depend on what
        // those providers return at that time.
        return proxyProvideTrackingSet(module, adjustTrackingProvider.get(), trackingProvider.get(),
                googleAnalyticsProvider.get(), configProvider.get());
    }

    public static TrackingSetFactory create(
            ApplicationModule module,
            a_2<AdjustTracking> adjustTrackingProvider,
            a_2<BrazeTrackingListener> trackingProvider,
            a_2<GoogleAnalyticsTracking> googleAnalyticsProvider,
            a_2<ExternalLinkTenantConfig> configProvider) {
        return new TrackingSetFactory(
                module,
                adjustTrackingProvider,
                trackingProvider,
                googleAnalyticsProvider,
                configProvider
        );
    }

    /**
     * Parameter order must match provideTrackers: adjust, braze, google analytics, then config.
     */
    public static Set<TrackingListener> proxyProvideTrackingSet(ApplicationModule instance, AdjustTracking adjustTracking,
            BrazeTrackingListener tracking, GoogleAnalyticsTracking googleAnalytics, ExternalLinkTenantConfig config) {
        // The set built by the module passes through h_2.e; whether all trackers are included is
        // decided inside provideTrackers.
        return h_2.e(instance.provideTrackers(
                adjustTracking,
                tracking,
                googleAnalytics,
                config
        ));
    }
}
