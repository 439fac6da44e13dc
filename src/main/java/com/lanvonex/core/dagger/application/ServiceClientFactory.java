/*
 * Dagger factory whose get() resolves four providers and passes their values, with the
 * NetworkModule2 instance, through the static proxy to the module. The AppConfig input is the type
 * ApiCacheFactory produces, and the OkHttpClient is the type HttpClientFactory produces. When
 * those factories back the bindings, this manager can only be built after both.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;

import app.navigation.DeepLink;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.evsano.AppConfig;
import app.evsano.EvsaNoManager;

/**
 * Builds the EvsaNoManager via NetworkModule2.createSessionManager from a Context, the AppConfig,
 * a DeepLink and the OkHttpClient.
 */
public final class ServiceClientFactory implements Factory<EvsaNoManager> {
    private final NetworkModule2 module;

    private final Provider<Context> contextProvider;

    /**
     * Field and parameter names drift from the types: apiCacheProvider supplies the AppConfig, and
     * gsonProvider supplies a DeepLink, not a Gson.
     */
    private final Provider<AppConfig> apiCacheProvider;

    private final Provider<DeepLink> gsonProvider;

    private final Provider<OkHttpClient> httpClientProvider;

    public ServiceClientFactory(
            NetworkModule2 module,
            Provider<Context> contextProvider,
            Provider<AppConfig> apiCacheProvider,
            Provider<DeepLink> gsonProvider,
            Provider<OkHttpClient> httpClientProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.apiCacheProvider = apiCacheProvider;
        this.gsonProvider = gsonProvider;
        this.httpClientProvider = httpClientProvider;
    }

    @Override
    public EvsaNoManager get() {
        // The Context, AppConfig, DeepLink and OkHttpClient are requested in that order on every
        // call; an exception from an earlier provider stops the later ones.
        return proxyProvideServiceClient(module, contextProvider.get(), apiCacheProvider.get(),
                gsonProvider.get(), httpClientProvider.get());
    }

    public static ServiceClientFactory create(
            NetworkModule2 module,
            Provider<Context> contextProvider,
            Provider<AppConfig> apiCacheProvider,
            Provider<DeepLink> gsonProvider,
            Provider<OkHttpClient> httpClientProvider) {
        return new ServiceClientFactory(
                module,
                contextProvider,
                apiCacheProvider,
                gsonProvider,
                httpClientProvider
        );
    }

    /**
     * Here api is the AppConfig and gson is the DeepLink, in the positions createSessionManager
     * expects.
     */
    public static EvsaNoManager proxyProvideServiceClient(
            NetworkModule2 instance,
            Context context,
            AppConfig api,
            DeepLink gson,
            OkHttpClient httpClient) {
        // The manager passes through Preconditions.checkNotNullFromProvides before return.
        return Preconditions.checkNotNullFromProvides(instance.createSessionManager(
                context,
                api,
                gson,
                httpClient
        ));
    }
}
