/*
 * Dagger factory that produces a CastMediaLoader from CastModule.provideCastController. get()
 * resolves the three providers (mapper, media-load-request use case, ad-marker eligibility) and
 * passes the instances to the static proxy, which calls the module and rejects a null result
 * through Dagger's Preconditions.checkNotNullFromProvides.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.cast.CastMediaLoader;
import com.lanvonex.core.cast.CastPlayableMapper;

import feature.flags.Gt12AdMarkerEligibility;

import mediarequest.BuildMediaLoadRequestDataUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CastManagerFactory2 implements Factory<CastMediaLoader> {
    private final CastModule module;

    /**
     * Field names do not match their types: castReceiverProvider yields the CastPlayableMapper,
     * analyticsProvider the BuildMediaLoadRequestDataUseCase and trackerProvider the
     * Gt12AdMarkerEligibility.
     */
    private final Provider<CastPlayableMapper> castReceiverProvider;

    private final Provider<BuildMediaLoadRequestDataUseCase> analyticsProvider;

    private final Provider<Gt12AdMarkerEligibility> trackerProvider;

    public CastManagerFactory2(
            CastModule module,
            Provider<CastPlayableMapper> castReceiverProvider,
            Provider<BuildMediaLoadRequestDataUseCase> analyticsProvider,
            Provider<Gt12AdMarkerEligibility> trackerProvider) {
        this.module = module;
        this.castReceiverProvider = castReceiverProvider;
        this.analyticsProvider = analyticsProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public CastMediaLoader get() {
        // Arguments are evaluated left to right, so the providers are asked in field order; if one
        // throws, the later ones are not requested.
        return proxyProvideCastManager(module, castReceiverProvider.get(), analyticsProvider.get(), trackerProvider.get());
    }

    public static CastManagerFactory2 create(
            CastModule module,
            Provider<CastPlayableMapper> castReceiverProvider,
            Provider<BuildMediaLoadRequestDataUseCase> analyticsProvider,
            Provider<Gt12AdMarkerEligibility> trackerProvider) {
        return new CastManagerFactory2(module, castReceiverProvider, analyticsProvider, trackerProvider);
    }

    public static CastMediaLoader proxyProvideCastManager(
            CastModule instance,
            CastPlayableMapper castReceiver,
            BuildMediaLoadRequestDataUseCase analytics,
            Gt12AdMarkerEligibility tracker) {
        // A null from provideCastController throws NullPointerException here instead of reaching
        // the injection sites.
        return Preconditions.checkNotNullFromProvides(instance.provideCastController(castReceiver, analytics, tracker));
    }
}
