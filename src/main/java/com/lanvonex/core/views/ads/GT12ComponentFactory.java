/*
 * Dagger factory that builds a new GetChannelDetailsResponseUseCase on each get call from an
 * EvsaNoManager and a ZapiService2, both read from their providers at that moment. create wraps
 * the two providers, and newInstance is the direct constructor call that get delegates to.
 */
package com.lanvonex.core.views.ads;

import com.lanvonex.core.service.retrofit.ZapiService2;
import dagger.internal.Factory;
import javax.inject.Provider;
import app.evsano.EvsaNoManager;

public final class GT12ComponentFactory implements Factory<GetChannelDetailsResponseUseCase> {

    private final Provider<EvsaNoManager> telemetryProvider;
    private final Provider<ZapiService2> retrofitProvider;

    public GT12ComponentFactory(Provider<EvsaNoManager> telemetryProvider,
                                Provider<ZapiService2> retrofitProvider) {
        this.telemetryProvider = telemetryProvider;
        this.retrofitProvider = retrofitProvider;
    }

    public static GT12ComponentFactory create(Provider<EvsaNoManager> telemetryProvider,
                                              Provider<ZapiService2> retrofitProvider) {
        return new GT12ComponentFactory(telemetryProvider, retrofitProvider);
    }

    /**
     * Arguments go to the use case in this order: telemetry manager, then service.
     */
    public static GetChannelDetailsResponseUseCase newInstance(EvsaNoManager telemetryManager,
                                                               ZapiService2 service) {
        return new GetChannelDetailsResponseUseCase(telemetryManager, service);
    }

    @Override
    public GetChannelDetailsResponseUseCase get() {
        return newInstance(telemetryProvider.get(), retrofitProvider.get());
    }
}
