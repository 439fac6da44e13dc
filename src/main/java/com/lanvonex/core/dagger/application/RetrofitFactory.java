/*
 * Dagger factory that builds a Retrofit by passing an OkHttpClient, a DeepLink and a Gson to
 * NetworkModule2.createRetrofit, then null-checks the result with Dagger's
 * Preconditions.checkNotNullFromProvides.
 */
package com.lanvonex.core.dagger.application;

import com.google.gson.Gson;

import app.navigation.DeepLink;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitFactory implements Factory<Retrofit> {
    private final NetworkModule2 module;

    private final Provider<OkHttpClient> clientProvider;

    /**
     * Named converterProvider but typed DeepLink; the proxy calls the same value deepLink.
     */
    private final Provider<DeepLink> converterProvider;

    private final Provider<Gson> gsonProvider;

    public RetrofitFactory(
            NetworkModule2 module,
            Provider<OkHttpClient> clientProvider,
            Provider<DeepLink> converterProvider,
            Provider<Gson> gsonProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.converterProvider = converterProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Retrofit get() {
        // The client, DeepLink and Gson are resolved in that order on each call, so the
        // OkHttpClient is obtained before the other two are requested.
        return proxyProvideRetrofit(module, clientProvider.get(), converterProvider.get(), gsonProvider.get());
    }

    public static RetrofitFactory create(
            NetworkModule2 module,
            Provider<OkHttpClient> clientProvider,
            Provider<DeepLink> converterProvider,
            Provider<Gson> gsonProvider) {
        return new RetrofitFactory(module, clientProvider, converterProvider, gsonProvider);
    }

    public static Retrofit proxyProvideRetrofit(
            NetworkModule2 instance,
            OkHttpClient client,
            DeepLink deepLink,
            Gson gson) {
        // Throws NullPointerException if createRetrofit returns null.
        return Preconditions.checkNotNullFromProvides(instance.createRetrofit(client, deepLink, gson));
    }
}
