/*
 * Dagger factory for a ConfigLoader: get() takes a Context from its provider and hands it to
 * ApplicationModule.provideAppRater, whose result is null-checked before it is returned.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;

import config.ConfigLoader;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextServiceFactory implements Factory<ConfigLoader> {
    private final ApplicationModule module;

    /**
     * Resolved on each get(), so the Context is whatever instance the Context binding supplies at
     * that moment.
     */
    private final Provider<Context> contextProvider;

    public ContextServiceFactory(ApplicationModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ConfigLoader get() {
        return proxyProvideService(module, contextProvider.get());
    }

    public static ContextServiceFactory create(ApplicationModule module, Provider<Context> contextProvider) {
        return new ContextServiceFactory(module, contextProvider);
    }

    /**
     * Static, so a caller that already holds the Context can reach the module directly without a
     * factory instance.
     */
    public static ConfigLoader proxyProvideService(ApplicationModule instance, Context context) {
        // The module result is passed through Preconditions.checkNotNullFromProvides before being returned.
        return Preconditions.checkNotNullFromProvides(instance.provideAppRater(context));
    }
}
