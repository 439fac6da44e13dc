/*
 * Dagger factory that builds a ConfigStorage from a Context and a ConfigLoader through
 * ApplicationModule.provideAppRateState. The ConfigLoader input is the type ContextServiceFactory
 * supplies, so the two bindings form a chain from Context to storage.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;

import config.ConfigLoader;

import config.ConfigStorage;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceHelperFactory implements Factory<ConfigStorage> {
    private final ApplicationModule module;

    private final Provider<Context> contextProvider;

    /**
     * serviceProvider yields the ConfigLoader; the name reflects neither the type nor the module
     * method.
     */
    private final Provider<ConfigLoader> serviceProvider;

    public ServiceHelperFactory(ApplicationModule module, Provider<Context> contextProvider,
            Provider<ConfigLoader> serviceProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public ConfigStorage get() {
        return proxyProvideServiceHelper(module, contextProvider.get(), serviceProvider.get());
    }

    public static ServiceHelperFactory create(ApplicationModule module, Provider<Context> contextProvider,
            Provider<ConfigLoader> serviceProvider) {
        return new ServiceHelperFactory(module, contextProvider, serviceProvider);
    }

    public static ConfigStorage proxyProvideServiceHelper(ApplicationModule instance, Context context,
            ConfigLoader service) {
        // A null ConfigStorage from the module throws here instead of being injected.
        return Preconditions.checkNotNullFromProvides(instance.provideAppRateState(context, service));
    }
}
