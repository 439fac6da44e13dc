package com.lanvonex.core.dagger.application;

import interceptor.ApiResponseErrorInterceptor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import exception.ApiExceptionFactory;

/**
 * Supplies the ApiResponseErrorInterceptor from NetworkModule, built from an ApiExceptionFactory
 * despite the class name.
 */
public final class TrackerFactory implements Factory<ApiResponseErrorInterceptor> {
    private final NetworkModule module;

    private final Provider<ApiExceptionFactory> settingsProvider;

    public TrackerFactory(NetworkModule module, Provider<ApiExceptionFactory> settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public ApiResponseErrorInterceptor get() {
        // The provider named settingsProvider yields the ApiExceptionFactory.
        return proxyProvideTracker(module, settingsProvider.get());
    }

    public static TrackerFactory create(NetworkModule module, Provider<ApiExceptionFactory> settingsProvider) {
        return new TrackerFactory(module, settingsProvider);
    }

    public static ApiResponseErrorInterceptor proxyProvideTracker(NetworkModule instance, ApiExceptionFactory settings) {
        // The interceptor passes through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(instance.provideApiResponseErrorInterceptor(settings));
    }
}
