/*
 * Obtains Resources by passing a Context from its provider to ApplicationModule.provideResources,
 * doing both on every get(). A null Resources is rejected with NullPointerException.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import android.content.res.Resources;

import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ResourcesFactory implements Factory<Resources> {
    private final ApplicationModule module;

    /**
     * Queried on each get(), so the Context used is the provider's current one, not one fixed at
     * construction.
     */
    private final Provider<Context> contextProvider;

    public ResourcesFactory(ApplicationModule module,
                            Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public static ResourcesFactory create(ApplicationModule module,
                                          Provider<Context> contextProvider) {
        return new ResourcesFactory(module, contextProvider);
    }

    /**
     * Lets a caller that already has a Context skip the provider; get() uses the same path.
     */
    public static Resources provideResources(ApplicationModule module,
                                             Context context) {
        return Preconditions.checkNotNullFromProvides(module.provideResources(context));
    }

    @Override
    public Resources get() {
        return provideResources(module, contextProvider.get());
    }

}
