package com.lanvonex.core.dagger.application;

import android.content.Context;

import config.ConfigLoader;

import config.ConfigStorage;

import ql.a_2;

import vj.e_2;
import vj.h_2;

/**
 * Builds a ConfigStorage via provideAppRateState, which depends on a Context and a ConfigLoader.
 */
public final class ServiceHelperFactory implements e_2<ConfigStorage> {
    private final ApplicationModule module;

    private final a_2<Context> contextProvider;

    private final a_2<ConfigLoader> serviceProvider;

    public ServiceHelperFactory(ApplicationModule module, a_2<Context> contextProvider,
            a_2<ConfigLoader> serviceProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.serviceProvider = serviceProvider;
    }

    @Override
    public ConfigStorage get() {
        // Both providers are resolved per call; the ConfigLoader comes from its own provider, so
        // this factory depends on whatever binding supplies it.
        return proxyProvideServiceHelper(module, contextProvider.get(), serviceProvider.get());
    }

    public static ServiceHelperFactory create(ApplicationModule module, a_2<Context> contextProvider,
            a_2<ConfigLoader> serviceProvider) {
        return new ServiceHelperFactory(module, contextProvider, serviceProvider);
    }

    public static ConfigStorage proxyProvideServiceHelper(ApplicationModule instance, Context context,
            ConfigLoader service) {
        // Argument order is context, then service, matching provideAppRateState.
        return h_2.e(instance.provideAppRateState(context, service));
    }
}
