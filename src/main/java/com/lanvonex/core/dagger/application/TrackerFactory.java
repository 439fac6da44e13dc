/*
 * Dagger factory with a single dependency: get() resolves the exception factory, and the static
 * proxy passes it to NetworkModule.provideZapiResponseErrorInterceptor and null-checks the result.
 * The interceptor type it yields is one of HttpClientFactory's inputs.
 */
package com.lanvonex.core.dagger.application;

import interceptor.ZapiResponseErrorInterceptor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import zapi.ZapiExceptionFactory;

/**
 * Supplies the ZapiResponseErrorInterceptor from NetworkModule, built from an ZapiExceptionFactory
 * despite the class name.
 */
public final class TrackerFactory implements Factory<ZapiResponseErrorInterceptor> {
    private final NetworkModule module;

    /**
     * Resolved on each get(), so building this factory does not require the exception factory to
     * exist yet.
     */
    private final Provider<ZapiExceptionFactory> settingsProvider;

    public TrackerFactory(NetworkModule module, Provider<ZapiExceptionFactory> settingsProvider) {
        this.module = module;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public ZapiResponseErrorInterceptor get() {
        // The provider named settingsProvider yields the ZapiExceptionFactory.
        return proxyProvideTracker(module, settingsProvider.get());
    }

    /**
     * Static creator, equivalent to the constructor.
     */
    public static TrackerFactory create(NetworkModule module, Provider<ZapiExceptionFactory> settingsProvider) {
        return new TrackerFactory(module, settingsProvider);
    }

    public static ZapiResponseErrorInterceptor proxyProvideTracker(NetworkModule instance, ZapiExceptionFactory settings) {
        // The interceptor passes through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(instance.provideZapiResponseErrorInterceptor(settings));
    }
}
