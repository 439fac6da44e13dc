package com.lanvonex.core.dagger.application;

import interceptor.InternetConnectionInterceptor;

import vj.e_2;
import vj.h_2;

/**
 * Supplies the InternetConnectionInterceptor from NetworkModule; it needs no inputs besides the
 * module itself.
 */
public final class SettingsFactory2 implements e_2<InternetConnectionInterceptor> {
    private final NetworkModule module;

    public SettingsFactory2(NetworkModule module) {
        this.module = module;
    }

    @Override
    public InternetConnectionInterceptor get() {
        return proxyProvideSettings(module);
    }

    public static SettingsFactory2 create(NetworkModule module) {
        return new SettingsFactory2(module);
    }

    public static InternetConnectionInterceptor proxyProvideSettings(NetworkModule instance) {
        // The result goes through h_2.e like the other providers.
        return h_2.e(instance.provideInternetConnectionInterceptor());
    }
}
