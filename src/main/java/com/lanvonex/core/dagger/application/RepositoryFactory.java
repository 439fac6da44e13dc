/*
 * Dagger factory whose get() resolves a Retrofit, an error handler and an exception factory from
 * their providers and passes them, with the NetworkModule2 instance, to the static proxy. The
 * Retrofit input is the type that RetrofitFactory in this package produces.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.service.retrofit.ZapiErrorHandler;

import retrofit2.Retrofit;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.vod.VodZapiInterface;

import zapi.ZapiExceptionFactory;

/**
 * Builds a VodZapiInterface via NetworkModule2.createPlaylistService from the shared Retrofit, an
 * ZapiErrorHandler and an ZapiExceptionFactory.
 */
public final class RepositoryFactory implements Factory<VodZapiInterface> {

    /**
     * The module whose createPlaylistService builds the interface; it is supplied once at
     * construction and reused by every get().
     */
    private final NetworkModule2 module;

    private final Provider<Retrofit> retrofitProvider;

    private final Provider<ZapiErrorHandler> serviceProvider;

    private final Provider<ZapiExceptionFactory> trackerProvider;

    public RepositoryFactory(NetworkModule2 module,
                             Provider<Retrofit> retrofitProvider,
                             Provider<ZapiErrorHandler> serviceProvider,
                             Provider<ZapiExceptionFactory> trackerProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
        this.serviceProvider = serviceProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public VodZapiInterface get() {
        // Providers are resolved in the order Retrofit, error handler, exception factory on each
        // call. The module call is repeated every time, so a single shared instance must come from
        // scoping elsewhere.
        return proxyProvideRepository(module, retrofitProvider.get(), serviceProvider.get(), trackerProvider.get());
    }

    /**
     * Static creator that mirrors the constructor; both take the dependencies in the order
     * proxyProvideRepository expects.
     */
    public static RepositoryFactory create(NetworkModule2 module,
                                           Provider<Retrofit> retrofitProvider,
                                           Provider<ZapiErrorHandler> serviceProvider,
                                           Provider<ZapiExceptionFactory> trackerProvider) {
        return new RepositoryFactory(module, retrofitProvider, serviceProvider, trackerProvider);
    }

    /**
     * Names are misleading: service is the ZapiErrorHandler and tracker the ZapiExceptionFactory.
     */
    public static VodZapiInterface proxyProvideRepository(NetworkModule2 instance,
                                                         Retrofit retrofit,
                                                         ZapiErrorHandler service,
                                                         ZapiExceptionFactory tracker) {
        // The interface instance passes through Preconditions.checkNotNullFromProvides before return.
        return Preconditions.checkNotNullFromProvides(instance.createPlaylistService(retrofit, service, tracker));
    }
}
