package com.lanvonex.core.dagger.application;

import android.content.Context;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;

import ql.a_2;

import vj.e_2;
import vj.h_2;

/**
 * Builds the PersistentCookieJar from NetworkModule.provideCookieJar using a Context.
 */
public final class CookieJarFactory implements e_2<PersistentCookieJar> {
    private final NetworkModule module;

    private final a_2<Context> contextProvider;

    public CookieJarFactory(NetworkModule module, a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public PersistentCookieJar get() {
        // A Context is fetched from the provider on each call before the jar is created.
        return proxyProvideCookieJar(module, contextProvider.get());
    }

    public static CookieJarFactory create(NetworkModule module, a_2<Context> contextProvider) {
        return new CookieJarFactory(module, contextProvider);
    }

    public static PersistentCookieJar proxyProvideCookieJar(NetworkModule instance, Context context) {
        // The cookie jar passes through h_2.e.
        return h_2.e(instance.provideCookieJar(context));
    }
}
