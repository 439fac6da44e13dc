/*
 * Dagger factory for VastAdResolver, which takes no constructor arguments; one factory instance is
 * shared through getInstance.
 */
package com.lanvonex.core.views.ads;

import dagger.internal.Factory;

public final class GT12ViewFactory implements Factory<VastAdResolver> {

    private static final class SingletonHolder {
        private static final GT12ViewFactory INSTANCE = new GT12ViewFactory();

        static GT12ViewFactory getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static GT12ViewFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public static VastAdResolver create() {
        return new VastAdResolver();
    }

    /**
     * Returns a new resolver on every call, so nothing is cached here.
     */
    @Override
    public VastAdResolver get() {
        return GT12ViewFactory.create();
    }
}
