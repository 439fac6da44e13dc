package com.lanvonex.core.dagger.application;

import android.app.Application;

import interceptor.InternetConnectionInterceptor;

import interceptor.ApiResponseErrorInterceptor;

import useragent.ApiUserAgentProvider;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;

import common.AppInfo;

import config2.ConfigValues;

import okhttp3.OkHttpClient;

import ql.a_2;

import vj.e_2;
import vj.h_2;

import javax.net.SocketFactory;

/**
 * Builds the OkHttpClient via NetworkModule.provideHttpClient from eight dependencies, including
 * the cookie jar, socket factory and both interceptors; field names do not match their types.
 */
public final class HttpClientFactory implements e_2<OkHttpClient> {
    private final NetworkModule module;

    private final a_2<Application> applicationProvider;

    private final a_2<PersistentCookieJar> cookieJarProvider;

    private final a_2<SocketFactory> socketFactoryProvider;

    private final a_2<ApiResponseErrorInterceptor> errorInterceptorProvider;

    private final a_2<InternetConnectionInterceptor> connectionInterceptorProvider;

    private final a_2<ApiUserAgentProvider> userAgentProviderProvider;

    private final a_2<AppInfo> trackerProvider;

    private final a_2<ConfigValues> configProvider;

    public HttpClientFactory(
            NetworkModule module,
            a_2<Application> applicationProvider,
            a_2<PersistentCookieJar> cookieJarProvider,
            a_2<SocketFactory> socketFactoryProvider,
            a_2<ApiResponseErrorInterceptor> errorInterceptorProvider,
            a_2<InternetConnectionInterceptor> connectionInterceptorProvider,
            a_2<ApiUserAgentProvider> userAgentProviderProvider,
            a_2<AppInfo> trackerProvider,
            a_2<ConfigValues> configProvider) {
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
        // All eight providers are resolved on each get, in the same order as provideHttpClient's
        // parameters; each type is distinct, so reordering would not compile.
        return proxyProvideHttpClient(module, applicationProvider.get(), cookieJarProvider.get(),
                socketFactoryProvider.get(), errorInterceptorProvider.get(), connectionInterceptorProvider.get(),
                userAgentProviderProvider.get(), trackerProvider.get(), configProvider.get());
    }

    public static HttpClientFactory create(
            NetworkModule module,
            a_2<Application> applicationProvider,
            a_2<PersistentCookieJar> cookieJarProvider,
            a_2<SocketFactory> socketFactoryProvider,
            a_2<ApiResponseErrorInterceptor> errorInterceptorProvider,
            a_2<InternetConnectionInterceptor> connectionInterceptorProvider,
            a_2<ApiUserAgentProvider> userAgentProviderProvider,
            a_2<AppInfo> trackerProvider,
            a_2<ConfigValues> configProvider) {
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
     * The parameter names do not describe their values: settings is the error interceptor, tracker
     * the connection interceptor, client the user agent provider, api the AppInfo and server the
     * ConfigValues. Go by type when editing.
     */
    public static OkHttpClient proxyProvideHttpClient(
            NetworkModule instance,
            Application application,
            PersistentCookieJar cookieJar,
            SocketFactory socketFactory,
            ApiResponseErrorInterceptor settings,
            InternetConnectionInterceptor tracker,
            ApiUserAgentProvider client,
            AppInfo api,
            ConfigValues server) {
        // The client built by the module is passed through h_2.e.
        return h_2.e(instance.provideHttpClient(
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
