/*
 * Each get fetches a Retrofit and asks NetworkModule2 for a new ProgressZapiService.
 * RetrofitApiFactory and RetrofitServiceFactory follow the same pattern with the same Retrofit
 * input type.
 */
package com.lanvonex.core.dagger.application;

/**
 * Factory for ProgressZapiService, created by NetworkModule2.createProgressDataSource from
 * Retrofit.
 */
public final class ProgressApiFactory implements dagger.internal.Factory<com.lanvonex.core.component.progress.datasource.zapi.ProgressZapiService> {
	private final NetworkModule2 networkModule;

	/**
	 * Resolved on every get, so only a scoped Retrofit binding lets services built here share one
	 * Retrofit instance.
	 */
	private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

	public ProgressApiFactory(NetworkModule2 networkModule, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
		this.networkModule = networkModule;
		this.retrofitProvider = retrofitProvider;
	}

	public static ProgressApiFactory create(
	NetworkModule2 networkModule,
	javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
		return new ProgressApiFactory(networkModule, retrofitProvider);
	}

	public static com.lanvonex.core.component.progress.datasource.zapi.ProgressZapiService newInstance(
	NetworkModule2 instance,
	retrofit2.Retrofit retrofit) {
		// A null service from the module throws a NullPointerException here.
		return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createProgressDataSource(retrofit));
	}

	@Override
	public com.lanvonex.core.component.progress.datasource.zapi.ProgressZapiService get() {
		return newInstance(networkModule, retrofitProvider.get());
	}
}
