/*
 * Turns a Retrofit instance into an ExternalContentApi by passing it to
 * NetworkModule2.createExternalService. Each get() asks the Retrofit provider first and then the
 * module. A null service throws NullPointerException.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.component.external.ExternalContentApi;

import retrofit2.Retrofit;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExternalComponentFactory implements Factory<ExternalContentApi> {

    private final NetworkModule2 module;

    /**
     * This provider is read on every get(), so the Retrofit used is whatever the provider returns
     * at that moment, not at construction.
     */
    private final Provider<Retrofit> retrofitProvider;

    public ExternalComponentFactory(NetworkModule2 module,
                                    Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static ExternalComponentFactory create(NetworkModule2 module,
                                                  Provider<Retrofit> retrofitProvider) {
        return new ExternalComponentFactory(module, retrofitProvider);
    }

    /**
     * Usable without a factory when a Retrofit is already at hand; get() routes through it.
     */
    public static ExternalContentApi provideExternalComponent(NetworkModule2 module,
                                                              Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(module.createExternalService(retrofit));
    }

    @Override
    public ExternalContentApi get() {
        return provideExternalComponent(module, retrofitProvider.get());
    }

}
