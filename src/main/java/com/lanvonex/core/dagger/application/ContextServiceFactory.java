package com.lanvonex.core.dagger.application;

import android.content.Context;

import config.ConfigLoader;

import ql.a_2;

import vj.e_2;
import vj.h_2;

/**
 * Supplies a ConfigLoader by delegating to ApplicationModule.provideAppRater; the class name and
 * method names do not match the provided type, so search by return type, not by name.
 */
public final class ContextServiceFactory implements e_2<ConfigLoader> {
    private final ApplicationModule module;

    private final a_2<Context> contextProvider;

    public ContextServiceFactory(ApplicationModule module, a_2<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ConfigLoader get() {
        // Resolves a fresh Context from the provider on every call, so nothing is cached here.
        return proxyProvideService(module, contextProvider.get());
    }

    public static ContextServiceFactory create(ApplicationModule module, a_2<Context> contextProvider) {
        return new ContextServiceFactory(module, contextProvider);
    }

    public static ConfigLoader proxyProvideService(ApplicationModule instance, Context context) {
        // The module result is passed through h_2.e before being returned.
        return h_2.e(instance.provideAppRater(context));
    }
}
