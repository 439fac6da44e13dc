/*
 * Dagger factory that supplies a PersistentCookieJar from NetworkModule.provideCookieJar, using a
 * Context. PersistentCookieJar is also one of HttpClientFactory's inputs.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CookieJarFactory implements Factory<PersistentCookieJar> {
    private final NetworkModule module;

    private final Provider<Context> contextProvider;

    public CookieJarFactory(NetworkModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public PersistentCookieJar get() {
        // The Context is fetched on each call; whether each get() yields a new cookie jar or a
        // shared one is decided by the module and the binding's scope.
        return proxyProvideCookieJar(module, contextProvider.get());
    }

    public static CookieJarFactory create(NetworkModule module, Provider<Context> contextProvider) {
        return new CookieJarFactory(module, contextProvider);
    }

    public static PersistentCookieJar proxyProvideCookieJar(NetworkModule instance, Context context) {
        // The cookie jar passes through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(instance.provideCookieJar(context));
    }
}
