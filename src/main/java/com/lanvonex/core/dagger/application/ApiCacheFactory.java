/*
 * Dagger factory that supplies an AppConfig by calling NetworkModule2.createAppState; the class
 * name speaks of an API cache, but the bound type is AppConfig, which is also one of
 * ServiceClientFactory's inputs.
 */
package com.lanvonex.core.dagger.application;

import app.evsano.AppConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ApiCacheFactory implements Factory<AppConfig> {
    private final NetworkModule2 module;

    public ApiCacheFactory(NetworkModule2 module) {
        this.module = module;
    }

    @Override
    public AppConfig get() {
        return proxyProvideApiCache(module);
    }

    public static ApiCacheFactory create(NetworkModule2 module) {
        return new ApiCacheFactory(module);
    }

    public static AppConfig proxyProvideApiCache(NetworkModule2 instance) {
        // The value passes through Preconditions.checkNotNullFromProvides before return.
        return Preconditions.checkNotNullFromProvides(instance.createAppState());
    }
}
