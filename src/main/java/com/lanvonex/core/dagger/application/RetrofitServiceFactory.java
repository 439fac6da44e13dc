/*
 * Supplies LocalRecordingApi: each get resolves a Retrofit and passes it to
 * NetworkModule2.createLocalRecordingService, with no caching between calls.
 */
package com.lanvonex.core.dagger.application;

/**
 * Factory for LocalRecordingApi, created by NetworkModule2 from a Retrofit instance.
 */
public final class RetrofitServiceFactory implements dagger.internal.Factory<app.localrecording.LocalRecordingApi> {
	private final NetworkModule2 networkModule;

	private final javax.inject.Provider<retrofit2.Retrofit> retrofitProvider;

	public RetrofitServiceFactory(NetworkModule2 networkModule, javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
		this.networkModule = networkModule;
		this.retrofitProvider = retrofitProvider;
	}

	public static RetrofitServiceFactory create(NetworkModule2 networkModule,
	javax.inject.Provider<retrofit2.Retrofit> retrofitProvider) {
		return new RetrofitServiceFactory(networkModule, retrofitProvider);
	}

	public static app.localrecording.LocalRecordingApi newInstance(NetworkModule2 instance, retrofit2.Retrofit retrofit) {
		// The Retrofit instance is the only input; a null LocalRecordingApi throws a
		// NullPointerException.
		return dagger.internal.Preconditions.checkNotNullFromProvides(instance.createLocalRecordingService(retrofit));
	}

	@Override
	public app.localrecording.LocalRecordingApi get() {
		return newInstance(networkModule, retrofitProvider.get());
	}
}
