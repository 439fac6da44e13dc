package com.lanvonex.core.dagger.application;

import uuid.RandomUuidGenerator;

import vj.e_2;
import vj.h_2;

/**
 * Supplies a RandomUuidGenerator via provideProviderCacheStore; the class name does not reflect
 * the provided type.
 */
public final class LoggerFactory implements e_2<RandomUuidGenerator> {
    private final ApplicationModule module;

    public LoggerFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public RandomUuidGenerator get() {
        return proxyProvideLogger(module);
    }

    public static LoggerFactory create(ApplicationModule module) {
        return new LoggerFactory(module);
    }

    public static RandomUuidGenerator proxyProvideLogger(ApplicationModule instance) {
        // Result goes through h_2.e like the other factories.
        return h_2.e(instance.provideProviderCacheStore());
    }
}
