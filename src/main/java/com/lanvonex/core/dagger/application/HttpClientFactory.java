/*
 * Dagger factory that assembles an OkHttpClient through NetworkModule.provideHttpClient. Its eight
 * inputs are the Application, the PersistentCookieJar, a SocketFactory, the
 * ZapiResponseErrorInterceptor, the InternetConnectionInterceptor, a ZapiUserAgentProvider, an
 * AppInfo and a ConfigValues. get() resolves each input from its provider and forwards them with
 * the module to the static proxy, which null-checks the built client. CookieJarFactory,
 * TrackerFactory and SettingsFactory2 in this package supply the cookie jar, error interceptor and
 * connection interceptor types.
 */
package com.lanvonex.core.dagger.application;

import android.app.Application;

import interceptor.InternetConnectionInterceptor;

import interceptor.ZapiResponseErrorInterceptor;

import useragent.ZapiUserAgentProvider;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;

import common.AppInfo;

import config2.ConfigValues;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.net.SocketFactory;

public final class HttpClientFactory implements Factory<OkHttpClient> {
    private final NetworkModule module;

    private final Provider<Application> applicationProvider;

    private final Provider<PersistentCookieJar> cookieJarProvider;

    /**
     * SocketFactory is the javax.net type; which implementation arrives is decided by its own
     * binding.
     */
    private final Provider<SocketFactory> socketFactoryProvider;

    private final Provider<ZapiResponseErrorInterceptor> errorInterceptorProvider;

    private final Provider<InternetConnectionInterceptor> connectionInterceptorProvider;

    private final Provider<ZapiUserAgentProvider> userAgentProviderProvider;

    /**
     * trackerProvider yields the AppInfo and configProvider the ConfigValues; the names do not
     * describe the types.
     */
    private final Provider<AppInfo> trackerProvider;

    private final Provider<ConfigValues> configProvider;

    public HttpClientFactory(
            NetworkModule module,
            Provider<Application> applicationProvider,
            Provider<PersistentCookieJar> cookieJarProvider,
            Provider<SocketFactory> socketFactoryProvider,
            Provider<ZapiResponseErrorInterceptor> errorInterceptorProvider,
            Provider<InternetConnectionInterceptor> connectionInterceptorProvider,
            Provider<ZapiUserAgentProvider> userAgentProviderProvider,
            Provider<AppInfo> trackerProvider,
            Provider<ConfigValues> configProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
        this.cookieJarProvider = cookieJarProvider;
        this.socketFactoryProvider = socketFactoryProvider;
        this.errorInterceptorProvider = errorInterceptorProvider;
        this.connectionInterceptorProvider = connectionInterceptorProvider;
        this.userAgentProviderProvider = userAgentProviderProvider;
        this.trackerProvider = trackerProvider;
        this.configProvider = configProvider;
    }

    @Override
    public OkHttpClient get() {
        // Eight provider lookups happen on every call, left to right in field order; if one
        // throws, the remaining providers are not consulted and no client is built.
        return proxyProvideHttpClient(module, applicationProvider.get(), cookieJarProvider.get(),
                socketFactoryProvider.get(), errorInterceptorProvider.get(), connectionInterceptorProvider.get(),
                userAgentProviderProvider.get(), trackerProvider.get(), configProvider.get());
    }

    public static HttpClientFactory create(
            NetworkModule module,
            Provider<Application> applicationProvider,
            Provider<PersistentCookieJar> cookieJarProvider,
            Provider<SocketFactory> socketFactoryProvider,
            Provider<ZapiResponseErrorInterceptor> errorInterceptorProvider,
            Provider<InternetConnectionInterceptor> connectionInterceptorProvider,
            Provider<ZapiUserAgentProvider> userAgentProviderProvider,
            Provider<AppInfo> trackerProvider,
            Provider<ConfigValues> configProvider) {
        // All inputs are passed by position, so the argument order must stay identical across the
        // constructor, create, get() and proxyProvideHttpClient.
        return new HttpClientFactory(
                module,
                applicationProvider,
                cookieJarProvider,
                socketFactoryProvider,
                errorInterceptorProvider,
                connectionInterceptorProvider,
                userAgentProviderProvider,
                trackerProvider,
                configProvider
        );
    }

    /**
     * Parameter names are unrelated to their types: settings is the ZapiResponseErrorInterceptor,
     * tracker the InternetConnectionInterceptor, client the ZapiUserAgentProvider, api the AppInfo
     * and server the ConfigValues.
     */
    public static OkHttpClient proxyProvideHttpClient(
            NetworkModule instance,
            Application application,
            PersistentCookieJar cookieJar,
            SocketFactory socketFactory,
            ZapiResponseErrorInterceptor settings,
            InternetConnectionInterceptor tracker,
            ZapiUserAgentProvider client,
            AppInfo api,
            ConfigValues server) {
        // The client built by the module is passed through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(instance.provideHttpClient(
                application,
                cookieJar,
                socketFactory,
                settings,
                tracker,
                client,
                api,
                server
        ));
    }
}
