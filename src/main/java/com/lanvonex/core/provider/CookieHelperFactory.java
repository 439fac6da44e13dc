/*
 * Dagger factory for CookieHelper. It holds one Provider for each constructor argument and
 * resolves all of them only when get() is called, so each call builds a new CookieHelper from
 * whatever the providers return at that moment.
 */
package com.lanvonex.core.provider;

import android.webkit.CookieManager;

import com.lanvonex.android.coremodule.util.AndroidOsProvider;

import app.config.AppPreferences;
import app.config.ExternalLinkTenantConfig;

import okhttp3.OkHttpClient;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class CookieHelperFactory implements Factory<CookieHelper> {
    private final Provider<OkHttpClient> client;
    private final Provider<UriProvider> uriProvider;
    private final Provider<CookieManager> cookieManager;
    private final Provider<ExternalLinkTenantConfig> settings;
    private final Provider<AndroidOsProvider> sdkChecker;
    private final Provider<AppPreferences> uuidProvider;

    public CookieHelperFactory(Provider<OkHttpClient> client, Provider<UriProvider> uriProvider, Provider<CookieManager> cookieManager, Provider<ExternalLinkTenantConfig> settings, Provider<AndroidOsProvider> sdkChecker, Provider<AppPreferences> uuidProvider) {
        this.client = client;
        this.uriProvider = uriProvider;
        this.cookieManager = cookieManager;
        this.settings = settings;
        this.sdkChecker = sdkChecker;
        this.uuidProvider = uuidProvider;
    }

    /**
     * Wraps the providers without resolving them; nothing is built until get() is called.
     */
    public static CookieHelperFactory create(Provider<OkHttpClient> client, Provider<UriProvider> uriProvider, Provider<CookieManager> cookieManager, Provider<ExternalLinkTenantConfig> settings, Provider<AndroidOsProvider> sdkChecker, Provider<AppPreferences> uuidProvider) {
        return new CookieHelperFactory(client, uriProvider, cookieManager, settings, sdkChecker, uuidProvider);
    }

    /**
     * Builds a CookieHelper directly from resolved dependencies, passing them to the constructor
     * in the same order.
     */
    public static CookieHelper newInstance(OkHttpClient client, UriProvider uriProvider, CookieManager cookieManager, ExternalLinkTenantConfig settings, AndroidOsProvider sdkChecker, AppPreferences uuidProvider) {
        return new CookieHelper(client, uriProvider, cookieManager, settings, sdkChecker, uuidProvider);
    }

    @Override
    public CookieHelper get() {
        return newInstance(this.client.get(), this.uriProvider.get(), this.cookieManager.get(), this.settings.get(), this.sdkChecker.get(), this.uuidProvider.get());
    }
}
