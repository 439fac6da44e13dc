package com.lanvonex.core.dagger.application;

import android.content.Context;

import app.navigation.DeepLink;

import okhttp3.OkHttpClient;

import ql.a_2;

import vj.e_2;
import vj.h_2;

import session.AppConfig;
import session.SessionManager;

/**
 * Builds the SessionManager via NetworkModule2.createSessionManager from a Context, the AppConfig,
 * a DeepLink and the OkHttpClient.
 */
public final class ServiceClientFactory implements e_2<SessionManager> {
    private final NetworkModule2 module;

    private final a_2<Context> contextProvider;

    private final a_2<AppConfig> apiCacheProvider;

    private final a_2<DeepLink> gsonProvider;

    private final a_2<OkHttpClient> httpClientProvider;

    public ServiceClientFactory(
            NetworkModule2 module,
            a_2<Context> contextProvider,
            a_2<AppConfig> apiCacheProvider,
            a_2<DeepLink> gsonProvider,
            a_2<OkHttpClient> httpClientProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.apiCacheProvider = apiCacheProvider;
        this.gsonProvider = gsonProvider;
        this.httpClientProvider = httpClientProvider;
    }

    @Override
    public SessionManager get() {
        // All four providers are resolved per call, in createSessionManager's parameter order;
        // gsonProvider actually supplies a DeepLink.
        return proxyProvideServiceClient(module, contextProvider.get(), apiCacheProvider.get(),
                gsonProvider.get(), httpClientProvider.get());
    }

    public static ServiceClientFactory create(
            NetworkModule2 module,
            a_2<Context> contextProvider,
            a_2<AppConfig> apiCacheProvider,
            a_2<DeepLink> gsonProvider,
            a_2<OkHttpClient> httpClientProvider) {
        return new ServiceClientFactory(
                module,
                contextProvider,
                apiCacheProvider,
                gsonProvider,
                httpClientProvider
        );
    }

    /**
     * Parameter gson is a DeepLink, not a Gson instance; api is the AppConfig.
     */
    public static SessionManager proxyProvideServiceClient(
            NetworkModule2 instance,
            Context context,
            AppConfig api,
            DeepLink gson,
            OkHttpClient httpClient) {
        // The manager passes through h_2.e before return.
        return h_2.e(instance.createSessionManager(
                context,
                api,
                gson,
                httpClient
        ));
    }
}
