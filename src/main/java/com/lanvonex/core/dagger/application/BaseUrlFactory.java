/*
 * Dagger factory for a String binding whose value comes from ApplicationModule.provideAppName,
 * despite the class name; it has no dependencies beyond the module instance.
 */
package com.lanvonex.core.dagger.application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BaseUrlFactory implements Factory<String> {
    private final ApplicationModule module;

    public BaseUrlFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        return proxyProvideBaseUrl(module);
    }

    public static BaseUrlFactory create(ApplicationModule module) {
        return new BaseUrlFactory(module);
    }

    /**
     * Static, so a caller can get the value without constructing the factory.
     */
    public static String proxyProvideBaseUrl(ApplicationModule instance) {
        // The string passes through Preconditions.checkNotNullFromProvides before it is returned.
        return Preconditions.checkNotNullFromProvides(instance.provideAppName());
    }
}
