/*
 * Supplies a CookieManager from NetworkModule2.provideCookieManager on every get(). A null result
 * is rejected with a NullPointerException instead of being injected.
 */
package com.lanvonex.core.dagger.application;

import android.webkit.CookieManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CookieManagerFactory implements Factory<CookieManager> {
    private final NetworkModule2 module;

    public CookieManagerFactory(NetworkModule2 module) {
        this.module = module;
    }

    public static CookieManagerFactory create(NetworkModule2 module) {
        return new CookieManagerFactory(module);
    }

    /**
     * Static entry used by get(). The module call is not cached here, so whether one CookieManager
     * is reused depends on the module itself.
     */
    public static CookieManager provideCookieManager(NetworkModule2 module) {
        return Preconditions.checkNotNullFromProvides(module.provideCookieManager());
    }

    @Override
    public CookieManager get() {
        return provideCookieManager(module);
    }
}
