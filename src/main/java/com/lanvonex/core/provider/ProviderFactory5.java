/*
 * Stateless Dagger factory that creates a new ProgramInfoSubject on every get() call. The factory
 * itself is a lazily loaded singleton.
 */
package com.lanvonex.core.provider;

import dagger.internal.Factory;

public final class ProviderFactory5 implements Factory<ProgramInfoSubject> {
    public static ProviderFactory5 getInstance() {
        return ProviderFactory5.SingletonHolder.getInstance();
    }

    public static ProgramInfoSubject newInstance() {
        return new ProgramInfoSubject();
    }

    @Override
    public ProgramInfoSubject get() {
        return newInstance();
    }

    /**
     * The holder class is loaded only on the first getInstance call, and class loading is what
     * creates the single factory instance.
     */
    private static final class SingletonHolder {
        private static final ProviderFactory5 INSTANCE = new ProviderFactory5();

        static ProviderFactory5 getInstance() {
            return INSTANCE;
        }
    }
}
