/*
 * Supplies an okhttp3.JavaNetCookieJar from NetworkModule2.createHttpClient, which receives a
 * ZapiHttpConfig resolved on every get. No result is kept between calls.
 */
package com.lanvonex.core.dagger.application;

/**
 * Factory for the HTTP client built by NetworkModule2.createHttpClient with a RequestInterceptor.
 */
public final class OkHttpClientFactory implements dagger.internal.Factory<okhttp3.JavaNetCookieJar> {
	private final NetworkModule2 networkModule;

	/**
	 * Provider of ZapiHttpConfig, the single input to createHttpClient.
	 */
	private final javax.inject.Provider<com.lanvonex.core.service.retrofit.ZapiHttpConfig> interceptorProvider;

	public OkHttpClientFactory(NetworkModule2 networkModule,
	javax.inject.Provider<com.lanvonex.core.service.retrofit.ZapiHttpConfig> interceptorProvider) {
		this.networkModule = networkModule;
		this.interceptorProvider = interceptorProvider;
	}

	public static OkHttpClientFactory create(NetworkModule2 networkModule,
	javax.inject.Provider<com.lanvonex.core.service.retrofit.ZapiHttpConfig> interceptorProvider) {
		return new OkHttpClientFactory(networkModule, interceptorProvider);
	}

	public static okhttp3.JavaNetCookieJar newInstance(NetworkModule2 instance, com.lanvonex.core.service.retrofit.ZapiHttpConfig requestInterceptor) {
		// The module's return value is the bound JavaNetCookieJar, and a null is rejected with a
		// NullPointerException.
		return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createHttpClient(requestInterceptor));
	}

	@Override
	public okhttp3.JavaNetCookieJar get() {
		return newInstance(networkModule, interceptorProvider.get());
	}
}
