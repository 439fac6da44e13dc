package com.lanvonex.core.service.retrofit;

import com.lanvonex.core.provider.CookieHelper;

import javax.inject.Provider;
import dagger.internal.Factory;
import app.config.AppPreferences;

/**
 * Dependency factory that builds a new ZapiErrorHandler on each get() from the AppPreferences,
 * CookieHelper and SessionRepository providers.
 */
public final class ZapiSessionFactory implements Factory<ZapiErrorHandler> {
    private final Provider<AppPreferences> apiProvider;
    private final Provider<CookieHelper> providerRegistryProvider;
    private final Provider<SessionRepository> serviceProvider;

    public ZapiSessionFactory(Provider<AppPreferences> apiProvider, Provider<CookieHelper> providerRegistryProvider, Provider<SessionRepository> serviceProvider) {
        this.apiProvider = apiProvider;
        this.providerRegistryProvider = providerRegistryProvider;
        this.serviceProvider = serviceProvider;
    }

    public static ZapiSessionFactory create(Provider<AppPreferences> apiProvider, Provider<CookieHelper> providerRegistryProvider, Provider<SessionRepository> serviceProvider) {
        return new ZapiSessionFactory(apiProvider, providerRegistryProvider, serviceProvider);
    }

    /**
     * The argument order follows the ZapiErrorHandler constructor: preferences, cookie helper,
     * then repository.
     */
    public static ZapiErrorHandler newInstance(AppPreferences appPreferences, CookieHelper cookieHelper, SessionRepository recordingsRepository) {
        return new ZapiErrorHandler(appPreferences, cookieHelper, recordingsRepository);
    }

    @Override
    public ZapiErrorHandler get() {
        // Each call resolves serviceProvider, which can build a new SessionRepository with all
        // its dependencies if that provider is not scoped.
        return newInstance(apiProvider.get(), providerRegistryProvider.get(), serviceProvider.get());
    }
}
