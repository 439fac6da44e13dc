/*
 * Dagger factory for OsdProgressRepository with no dependencies: get and newOsdProgressRepository
 * return a new repository on every call, while create hands out one shared factory.
 */
package com.lanvonex.core.component.progress.repository;

import dagger.internal.Factory;

public final class ProgressRepositoryFactory implements Factory<OsdProgressRepository> {
    @Override
    public OsdProgressRepository get() {
        return newOsdProgressRepository();
    }

    public static ProgressRepositoryFactory create() {
        return InstanceHolder.getInstance();
    }

    public static OsdProgressRepository newOsdProgressRepository() {
        return new OsdProgressRepository();
    }

    /**
     * The JVM initialises this holder once, on the first call to create, so the singleton needs no
     * locking.
     */
    private static final class InstanceHolder {
        private static final ProgressRepositoryFactory instance = new ProgressRepositoryFactory();
        static ProgressRepositoryFactory getInstance() {
          return instance;
        }
    }
}
