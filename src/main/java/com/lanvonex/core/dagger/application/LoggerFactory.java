/*
 * Dagger factory that supplies a RandomUuidGenerator from
 * ApplicationModule.provideProviderCacheStore; the class name mentions a logger, but the bound
 * type is the UUID generator.
 */
package com.lanvonex.core.dagger.application;

import uuid.RandomUuidGenerator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggerFactory implements Factory<RandomUuidGenerator> {
    private final ApplicationModule module;

    public LoggerFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public RandomUuidGenerator get() {
        // With no dependencies to resolve, each get() is a plain new call into the module.
        return proxyProvideLogger(module);
    }

    public static LoggerFactory create(ApplicationModule module) {
        return new LoggerFactory(module);
    }

    public static RandomUuidGenerator proxyProvideLogger(ApplicationModule instance) {
        // Result goes through Preconditions.checkNotNullFromProvides like the other factories.
        return Preconditions.checkNotNullFromProvides(instance.provideProviderCacheStore());
    }
}
