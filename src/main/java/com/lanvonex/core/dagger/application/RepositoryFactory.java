package com.lanvonex.core.dagger.application;

import com.lanvonex.core.service.retrofit.ApiErrorHandler;

import retrofit2.Retrofit;

import ql.a_2;

import vj.e_2;
import vj.h_2;

import vod.VodApiInterface;

import exception.ApiExceptionFactory;

/**
 * Builds a VodApiInterface via NetworkModule2.createPlaylistService from the shared Retrofit, an
 * ApiErrorHandler and an ApiExceptionFactory.
 */
public final class RepositoryFactory implements e_2<VodApiInterface> {

    private final NetworkModule2 module;

    private final a_2<Retrofit> retrofitProvider;

    private final a_2<ApiErrorHandler> serviceProvider;

    private final a_2<ApiExceptionFactory> trackerProvider;

    public RepositoryFactory(NetworkModule2 module,
                             a_2<Retrofit> retrofitProvider,
                             a_2<ApiErrorHandler> serviceProvider,
                             a_2<ApiExceptionFactory> trackerProvider) {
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
                                           a_2<Retrofit> retrofitProvider,
                                           a_2<ApiErrorHandler> serviceProvider,
                                           a_2<ApiExceptionFactory> trackerProvider) {
        return new RepositoryFactory(module, retrofitProvider, serviceProvider, trackerProvider);
    }

    /**
     * Names are misleading: service is the ApiErrorHandler and tracker the ApiExceptionFactory.
     */
    public static VodApiInterface proxyProvideRepository(NetworkModule2 instance,
                                                         Retrofit retrofit,
                                                         ApiErrorHandler service,
                                                         ApiExceptionFactory tracker) {
        // The interface instance passes through h_2.e before return.
        return h_2.e(instance.createPlaylistService(retrofit, service, tracker));
    }
}
