/*
 * Supplies a ConfigStore by calling MediaInfoModule's provideMediaInfoCustomDataFactory on every
 * get(). If that call returns null, a NullPointerException is thrown instead of the null reaching
 * the caller.
 */
package com.lanvonex.core.dagger.application;

import config.ConfigStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigFactory implements Factory<ConfigStore> {
    private final MediaInfoModule module;

    public ConfigFactory(MediaInfoModule module) {
        this.module = module;
    }

    public static ConfigFactory create(MediaInfoModule module) {
        return new ConfigFactory(module);
    }

    /**
     * This is static, so a caller that already holds a module can get the value without a factory
     * instance; get() delegates here.
     */
    public static ConfigStore provideConfig(MediaInfoModule module) {
        return Preconditions.checkNotNullFromProvides(module.provideMediaInfoCustomDataFactory());
    }

    @Override
    public ConfigStore get() {
        return provideConfig(module);
    }

}
