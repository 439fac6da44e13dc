package com.lanvonex.core.dagger.application;

import com.google.gson.Gson;

import app.navigation.DeepLink;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ql.a_2;

import vj.e_2;
import vj.h_2;

/**
 * Builds the Retrofit instance from NetworkModule2.createRetrofit, combining the OkHttpClient, a
 * DeepLink and Gson.
 */
public final class RetrofitFactory implements e_2<Retrofit> {
    private final NetworkModule2 module;

    private final a_2<OkHttpClient> clientProvider;

    private final a_2<DeepLink> converterProvider;

    private final a_2<Gson> gsonProvider;

    public RetrofitFactory(
            NetworkModule2 module,
            a_2<OkHttpClient> clientProvider,
            a_2<DeepLink> converterProvider,
            a_2<Gson> gsonProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.converterProvider = converterProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Retrofit get() {
        // The provider named converterProvider actually yields a DeepLink; it is passed as the
        // second argument to createRetrofit.
        return proxyProvideRetrofit(module, clientProvider.get(), converterProvider.get(), gsonProvider.get());
    }

    public static RetrofitFactory create(
            NetworkModule2 module,
            a_2<OkHttpClient> clientProvider,
            a_2<DeepLink> converterProvider,
            a_2<Gson> gsonProvider) {
        return new RetrofitFactory(module, clientProvider, converterProvider, gsonProvider);
    }

    public static Retrofit proxyProvideRetrofit(
            NetworkModule2 instance,
            OkHttpClient client,
            DeepLink deepLink,
            Gson gson) {
        // Argument order must stay client, deepLink, gson to match createRetrofit.
        return h_2.e(instance.createRetrofit(client, deepLink, gson));
    }
}
