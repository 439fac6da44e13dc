package com.lanvonex.core.service.retrofit;

import android.webkit.CookieManager;

import ql.a_2;
import vj.e_2;

/**
 * Dependency factory that builds a new ControlMode from the provided CookieManager on every get().
 */
public final class CookieManagerProviderFactory implements e_2<ControlMode> {
    private final a_2<CookieManager> cookieManagerProvider;

    public CookieManagerProviderFactory(a_2<CookieManager> cookieManagerProvider) {
        this.cookieManagerProvider = cookieManagerProvider;
    }

    public static CookieManagerProviderFactory create(a_2<CookieManager> cookieManagerProvider) {
        return new CookieManagerProviderFactory(cookieManagerProvider);
    }

    /**
     * Builds the object directly, for callers that already hold a CookieManager.
     */
    public static ControlMode newInstance(CookieManager cookieManager) {
        return new ControlMode(cookieManager);
    }

    @Override
    public ControlMode get() {
        return newInstance(cookieManagerProvider.get());
    }
}
