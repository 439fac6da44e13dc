package com.lanvonex.core.dagger.application;

import com.lanvonex.core.service.retrofit.ApiErrorHandler;

import retrofit2.Retrofit;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import vod.VodApiInterface;

import exception.ApiExceptionFactory;

/**
 * Builds a VodApiInterface via NetworkModule2.createPlaylistService from the shared Retrofit, an
 * ApiErrorHandler and an ApiExceptionFactory.
 */
public final class RepositoryFactory implements Factory<VodApiInterface> {

    private final NetworkModule2 module;

    private final Provider<Retrofit> retrofitProvider;

    private final Provider<ApiErrorHandler> serviceProvider;

    private final Provider<ApiExceptionFactory> trackerProvider;

    public RepositoryFactory(NetworkModule2 module,
                             Provider<Retrofit> retrofitProvider,
                             Provider<ApiErrorHandler> serviceProvider,
                             Provider<ApiExceptionFactory> trackerProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
        this.serviceProvider = serviceProvider;
        this.trackerProvider = trackerProvider;
    }

    @Override
    public VodApiInterface get() {
        // Retrofit, error handler and exception factory are resolved per call in that order,
        // matching createPlaylistService.
        return proxyProvideRepository(module, retrofitProvider.get(), serviceProvider.get(), trackerProvider.get());
    }

    public static RepositoryFactory create(NetworkModule2 module,
                                           Provider<Retrofit> retrofitProvider,
                                           Provider<ApiErrorHandler> serviceProvider,
                                           Provider<ApiExceptionFactory> trackerProvider) {
        return new RepositoryFactory(module, retrofitProvider, serviceProvider, trackerProvider);
    }

    /**
     * Names are misleading: service is the ApiErrorHandler and tracker the ApiExceptionFactory.
     */
    public static VodApiInterface proxyProvideRepository(NetworkModule2 instance,
                                                         Retrofit retrofit,
                                                         ApiErrorHandler service,
                                                         ApiExceptionFactory tracker) {
        // The interface instance passes through Preconditions.checkNotNullFromProvides before return.
        return Preconditions.checkNotNullFromProvides(instance.createPlaylistService(retrofit, service, tracker));
    }
}
