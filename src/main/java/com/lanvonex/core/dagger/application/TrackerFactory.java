package com.lanvonex.core.dagger.application;

import interceptor.ApiResponseErrorInterceptor;

import ql.a_2;

import vj.e_2;
import vj.h_2;

import exception.ApiExceptionFactory;

/**
 * Supplies the ApiResponseErrorInterceptor from NetworkModule, built from an ApiExceptionFactory
 * despite the class name.
 */
public final class TrackerFactory implements e_2<ApiResponseErrorInterceptor> {
    private final NetworkModule module;

    private final a_2<ApiExceptionFactory> settingsProvider;

    public TrackerFactory(NetworkModule module, a_2<ApiExceptionFactory> settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public ApiResponseErrorInterceptor get() {
        // The provider named settingsProvider yields the ApiExceptionFactory.
        return proxyProvideTracker(module, settingsProvider.get());
    }

    public static TrackerFactory create(NetworkModule module, a_2<ApiExceptionFactory> settingsProvider) {
        return new TrackerFactory(module, settingsProvider);
    }

    public static ApiResponseErrorInterceptor proxyProvideTracker(NetworkModule instance, ApiExceptionFactory settings) {
        // The interceptor passes through h_2.e.
        return h_2.e(instance.provideApiResponseErrorInterceptor(settings));
    }
}
