/*
 * Dependency-free Dagger factory for GetPauseAdUseCase, shared through one lazily created
 * instance.
 */
package com.lanvonex.core.views.ads;

import dagger.internal.Factory;

public final class GT12StateFactory implements Factory<GetPauseAdUseCase> {

    /**
     * Loaded only when getInstance first runs, so INSTANCE is created then, exactly once.
     */
    private static final class SingletonHolder {
        private static final GT12StateFactory INSTANCE = new GT12StateFactory();

        static GT12StateFactory getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static GT12StateFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public static GetPauseAdUseCase create() {
        return new GetPauseAdUseCase();
    }

    @Override
    public GetPauseAdUseCase get() {
        // No caching: every get returns a fresh use case.
        return GT12StateFactory.create();
    }
}
