package com.lanvonex.core.service.retrofit;

import com.lanvonex.core.provider.CookieHelper;

import ql.a_2;
import vj.e_2;
import app.config.AppPreferences;

/**
 * Dependency factory that builds a new ZapiErrorHandler on each get() from the AppPreferences,
 * CookieHelper and RecordingsRepository providers.
 */
public final class ZapiSessionFactory implements e_2<ZapiErrorHandler> {
    private final a_2<AppPreferences> apiProvider;
    private final a_2<CookieHelper> providerRegistryProvider;
    private final a_2<RecordingsRepository> serviceProvider;

    public ZapiSessionFactory(a_2<AppPreferences> apiProvider, a_2<CookieHelper> providerRegistryProvider, a_2<RecordingsRepository> serviceProvider) {
        this.apiProvider = apiProvider;
        this.providerRegistryProvider = providerRegistryProvider;
        this.serviceProvider = serviceProvider;
    }

    public static ZapiSessionFactory create(a_2<AppPreferences> apiProvider, a_2<CookieHelper> providerRegistryProvider, a_2<RecordingsRepository> serviceProvider) {
        return new ZapiSessionFactory(apiProvider, providerRegistryProvider, serviceProvider);
    }

    /**
     * The argument order follows the ZapiErrorHandler constructor: preferences, cookie helper,
     * then repository.
     */
    public static ZapiErrorHandler newInstance(AppPreferences appPreferences, CookieHelper cookieHelper, RecordingsRepository recordingsRepository) {
        return new ZapiErrorHandler(appPreferences, cookieHelper, recordingsRepository);
    }

    @Override
    public ZapiErrorHandler get() {
        // Each call resolves serviceProvider, which can build a new RecordingsRepository with all
        // its dependencies if that provider is not scoped.
        return newInstance(apiProvider.get(), providerRegistryProvider.get(), serviceProvider.get());
    }
}
