/*
 * Wires a ZapiHttpConfig for Dagger. The constructor or create keeps one CookieManager provider.
 * get() resolves that provider and passes the result through newInstance to the ZapiHttpConfig
 * constructor.
 */
package com.lanvonex.core.service.retrofit;

import android.webkit.CookieManager;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Dependency factory that builds a new ZapiHttpConfig from the provided CookieManager on every get().
 */
public final class CookieManagerProviderFactory implements Factory<ZapiHttpConfig> {
    private final Provider<CookieManager> cookieManagerProvider;

    public CookieManagerProviderFactory(Provider<CookieManager> cookieManagerProvider) {
        this.cookieManagerProvider = cookieManagerProvider;
    }

    public static CookieManagerProviderFactory create(Provider<CookieManager> cookieManagerProvider) {
        return new CookieManagerProviderFactory(cookieManagerProvider);
    }

    /**
     * Static, so a config can be built from an existing CookieManager without any provider; get()
     * goes through it as well.
     */
    public static ZapiHttpConfig newInstance(CookieManager cookieManager) {
        return new ZapiHttpConfig(cookieManager);
    }

    @Override
    public ZapiHttpConfig get() {
        return newInstance(cookieManagerProvider.get());
    }
}
