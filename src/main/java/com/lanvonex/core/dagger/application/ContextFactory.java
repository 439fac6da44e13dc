package com.lanvonex.core.dagger.application;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Context comes from the module alone.
 */
public final class ContextFactory implements Factory<Context> {
    private final AppModule module;

    public ContextFactory(AppModule module) {
        this.module = module;
    }

    public static ContextFactory create(AppModule module) {
        return new ContextFactory(module);
    }

    public static Context provideContext(AppModule module) {
        // A null Context from the module throws here.
        return Preconditions.checkNotNullFromProvides(module.getContext());
    }

    @Override
    public Context get() {
        return provideContext(module);
    }
}
