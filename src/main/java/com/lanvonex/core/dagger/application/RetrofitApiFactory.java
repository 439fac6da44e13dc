/*
 * Supplies pin.PinApi: each get resolves a Retrofit and passes it to
 * NetworkModule2.createPinService.
 */
package com.lanvonex.core.dagger.application;

/**
 * Factory for PinApi, created by NetworkModule2.createPinApi from Retrofit.
 */
public final class RetrofitApiFactory implements dagger.internal.Factory<pin.PinApi> {
	private final NetworkModule2 networkModule;

	private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

	public RetrofitApiFactory(NetworkModule2 networkModule, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
		this.networkModule = networkModule;
		this.retrofitProvider = retrofitProvider;
	}

	public static RetrofitApiFactory create(NetworkModule2 networkModule,
	javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
		return new RetrofitApiFactory(networkModule, retrofitProvider);
	}

	public static pin.PinApi newInstance(NetworkModule2 instance, retrofit2.Retrofit retrofit) {
		// A null PinApi from createPinService is rejected with a NullPointerException.
		return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createPinService(retrofit));
	}

	@Override
	public pin.PinApi get() {
		return newInstance(networkModule, retrofitProvider.get());
	}
}
