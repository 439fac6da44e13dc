/*
 * Dagger factory that supplies the InternetConnectionInterceptor from
 * NetworkModule.provideInternetConnectionInterceptor, with no inputs besides the module; the class
 * and method names say settings, but the bound type is the interceptor.
 */
package com.lanvonex.core.dagger.application;

import interceptor.InternetConnectionInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsFactory2 implements Factory<InternetConnectionInterceptor> {
    private final NetworkModule module;

    public SettingsFactory2(NetworkModule module) {
        this.module = module;
    }

    @Override
    public InternetConnectionInterceptor get() {
        // Each call goes straight to the module, since there are no providers to resolve.
        return proxyProvideSettings(module);
    }

    public static SettingsFactory2 create(NetworkModule module) {
        return new SettingsFactory2(module);
    }

    public static InternetConnectionInterceptor proxyProvideSettings(NetworkModule instance) {
        // The result goes through Preconditions.checkNotNullFromProvides like the other providers.
        return Preconditions.checkNotNullFromProvides(instance.provideInternetConnectionInterceptor());
    }
}
