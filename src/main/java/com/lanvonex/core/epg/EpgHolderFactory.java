/*
 * Hands out a fresh EpgEntityMapper on every get(), through one shared factory instance that holds
 * no state.
 */
package com.lanvonex.core.epg;

import dagger.internal.Factory;

public final class EpgHolderFactory implements Factory<EpgEntityMapper> {

    /**
     * The JVM initialises this nested class only on first use, so the single instance is created
     * lazily and without explicit locking.
     */
    private static final class SingletonHolder {
        private static final EpgHolderFactory instance = new EpgHolderFactory();

        static EpgHolderFactory getInstance() {
            return instance;
        }
    }

    public static EpgHolderFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public static EpgEntityMapper provideHolder() {
        return new EpgEntityMapper();
    }

    @Override
    public EpgEntityMapper get() {
        return provideHolder();
    }

}
