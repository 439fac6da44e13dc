/*
 * Hands out the Context held by ApplicationModule through getContext, re-reading it on each get().
 * It throws NullPointerException if the module returns null.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextFactory implements Factory<Context> {
    private final ApplicationModule module;

    public ContextFactory(ApplicationModule module) {
        this.module = module;
    }

    public static ContextFactory create(ApplicationModule module) {
        return new ContextFactory(module);
    }

    public static Context provideContext(ApplicationModule module) {
        return Preconditions.checkNotNullFromProvides(module.getContext());
    }

    /**
     * The factory holds nothing but the module, so repeated calls just repeat the module lookup.
     */
    @Override
    public Context get() {
        return provideContext(module);
    }
}
