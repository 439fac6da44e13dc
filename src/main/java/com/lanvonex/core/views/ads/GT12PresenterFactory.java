/*
 * Stateless Dagger factory for GetIsFastForwardEnabledUseCase, which needs no dependencies, so one
 * shared factory instance is enough.
 */
package com.lanvonex.core.views.ads;

import dagger.internal.Factory;

public final class GT12PresenterFactory implements Factory<GetIsFastForwardEnabledUseCase> {

    /**
     * The holder's static field is created on the first getInstance call, and the JVM initializes
     * the class only once.
     */
    private static final class SingletonHolder {
        private static final GT12PresenterFactory INSTANCE = new GT12PresenterFactory();

        static GT12PresenterFactory getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static GT12PresenterFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    public static GetIsFastForwardEnabledUseCase create() {
        return new GetIsFastForwardEnabledUseCase();
    }

    @Override
    public GetIsFastForwardEnabledUseCase get() {
        // Each call makes a new use case.
        return GT12PresenterFactory.create();
    }
}
