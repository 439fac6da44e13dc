package com.lanvonex.core.dagger.application;

import com.lanvonex.core.cast.CastMediaLoader;
import com.lanvonex.core.cast.CastPlayableMapper;

import feature.flags.Gt12AdMarkerEligibility;

import mediarequest.BuildMediaLoadRequestDataUseCase;

import ql.a_2;

import vj.e_2;
import vj.h_2;

/**
 * Builds a CastMediaLoader through CastModule.provideCastController; field names do not describe
 * the types they hold, so follow the generic types instead.
 */
public final class CastManagerFactory2 implements e_2<CastMediaLoader> {
    private final CastModule module;

    private final a_2<CastPlayableMapper> castReceiverProvider;

    private final a_2<BuildMediaLoadRequestDataUseCase> analyticsProvider;

    private final a_2<Gt12AdMarkerEligibility> trackerProvider;

    public CastManagerFactory2(
            CastModule module,
            a_2<CastPlayableMapper> castReceiverProvider,
            a_2<BuildMediaLoadRequestDataUseCase> analyticsProvider,
            a_2<Gt12AdMarkerEligibility> trackerProvider) {
        this.module = module;
        this.castReceiverProvider = castReceiverProvider;
        this.analyticsProvider = analyticsProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public CastMediaLoader get() {
        // All three providers are resolved on each get call, in the same order the module method
        // takes them; changing the order here would mismatch the parameters only if types were
        // swapped.
        return proxyProvideCastManager(module, castReceiverProvider.get(), analyticsProvider.get(), trackerProvider.get());
    }

    public static CastManagerFactory2 create(
            CastModule module,
            a_2<CastPlayableMapper> castReceiverProvider,
            a_2<BuildMediaLoadRequestDataUseCase> analyticsProvider,
            a_2<Gt12AdMarkerEligibility> trackerProvider) {
        return new CastManagerFactory2(module, castReceiverProvider, analyticsProvider, trackerProvider);
    }

    public static CastMediaLoader proxyProvideCastManager(
            CastModule instance,
            CastPlayableMapper castReceiver,
            BuildMediaLoadRequestDataUseCase analytics,
            Gt12AdMarkerEligibility tracker) {
        // The parameter names follow the field names, not the types: castReceiver is a
        // CastPlayableMapper, analytics a use case, tracker an eligibility flag.
        return h_2.e(instance.provideCastController(castReceiver, analytics, tracker));
    }
}
