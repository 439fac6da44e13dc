/*
 * Turns eight dependencies into a RecordingsRepository for Dagger. get pulls one value from each
 * stored provider and passes the values by position to the RecordingsRepository constructor
 * through newInstance. The providers are kept for the factory's lifetime and queried again on
 * every get, so every dependency is resolved afresh per call. newInstance can also be called
 * directly by code that already holds the eight values and does not want to go through providers.
 */
package com.lanvonex.core.component.recording;

/**
 * Dagger factory that builds a new RecordingsRepository on every get(); it holds no cached instance,
 * so any sharing must come from a scoped binding that wraps it.
 */
public final class RecordingRepositoryFactory implements dagger.internal.Factory<com.lanvonex.core.component.recording.RecordingsRepository> {
	/**
	 * Each field is read only in get, and its value goes to the slot in newInstance that matches
	 * its type. The field name does not decide where the value goes, so keep the field, get and
	 * newInstance orders aligned when adding a dependency.
	 */
	private final javax.inject.Provider<com.lanvonex.core.service.retrofit.SessionRepository> retrofitServiceProvider;

	private final javax.inject.Provider<com.lanvonex.core.service.retrofit.ZapiService2> apiProvider;

	private final javax.inject.Provider<app.config.AppPreferences> zapiProvider;

	private final javax.inject.Provider<com.lanvonex.core.component.recording.RecordingDataSource> recordingStoreProvider;

	private final javax.inject.Provider<zapi.ZapiExceptionFactory> settingsProvider;

	private final javax.inject.Provider<app.evsano.EvsaNoManager> trackerProvider;

	private final javax.inject.Provider<com.lanvonex.core.tracking.TrackingDispatcher> cacheProvider;

	private final javax.inject.Provider<com.lanvonex.core.component.recording.SeriesSummaryHolder> clockProvider;

	/**
	 * Stores the providers without calling them, so no dependency is resolved until get runs. A
	 * null provider is not checked here and would fail only at the first get, with a
	 * NullPointerException.
	 */
	public RecordingRepositoryFactory(
	javax.inject.Provider<com.lanvonex.core.service.retrofit.SessionRepository> retrofitServiceProvider,
	javax.inject.Provider<com.lanvonex.core.service.retrofit.ZapiService2> apiProvider,
	javax.inject.Provider<app.config.AppPreferences> zapiProvider,
	javax.inject.Provider<com.lanvonex.core.component.recording.RecordingDataSource> recordingStoreProvider,
	javax.inject.Provider<zapi.ZapiExceptionFactory> settingsProvider, javax.inject.Provider<app.evsano.EvsaNoManager> trackerProvider,
	javax.inject.Provider<com.lanvonex.core.tracking.TrackingDispatcher> cacheProvider,
	javax.inject.Provider<com.lanvonex.core.component.recording.SeriesSummaryHolder> clockProvider) {
		this.retrofitServiceProvider = retrofitServiceProvider;
		this.apiProvider = apiProvider;
		this.zapiProvider = zapiProvider;
		this.recordingStoreProvider = recordingStoreProvider;
		this.settingsProvider = settingsProvider;
		this.trackerProvider = trackerProvider;
		this.cacheProvider = cacheProvider;
		this.clockProvider = clockProvider;
	}

	/**
	 * Static entry point used by generated component code; the provider order must match the
	 * RecordingsRepository constructor order.
	 */
	public static RecordingRepositoryFactory create(
	javax.inject.Provider<com.lanvonex.core.service.retrofit.SessionRepository> retrofitServiceProvider,
	javax.inject.Provider<com.lanvonex.core.service.retrofit.ZapiService2> apiProvider,
	javax.inject.Provider<app.config.AppPreferences> zapiProvider,
	javax.inject.Provider<com.lanvonex.core.component.recording.RecordingDataSource> recordingStoreProvider,
	javax.inject.Provider<zapi.ZapiExceptionFactory> settingsProvider, javax.inject.Provider<app.evsano.EvsaNoManager> trackerProvider,
	javax.inject.Provider<com.lanvonex.core.tracking.TrackingDispatcher> cacheProvider,
	javax.inject.Provider<com.lanvonex.core.component.recording.SeriesSummaryHolder> clockProvider) {
		// Returns a new factory on each call and does not cache or share instances across calls.
		return new RecordingRepositoryFactory(
		retrofitServiceProvider, apiProvider, zapiProvider, recordingStoreProvider,
		settingsProvider, trackerProvider, cacheProvider, clockProvider
		);
	}

	/**
	 * Builds the repository from values that are already resolved, skipping the providers.
	 * Arguments go to the RecordingsRepository constructor in exactly the order received. Unlike
	 * the module-based factories that use checkNotNullFromProvides, this method adds no null check
	 * of its own.
	 */
	public static com.lanvonex.core.component.recording.RecordingsRepository newInstance(
	com.lanvonex.core.service.retrofit.SessionRepository retrofitService,
	com.lanvonex.core.service.retrofit.ZapiService2 zapi, app.config.AppPreferences networkConfig,
	com.lanvonex.core.component.recording.RecordingDataSource recordingStore, zapi.ZapiExceptionFactory settings,
	app.evsano.EvsaNoManager tracker, com.lanvonex.core.tracking.TrackingDispatcher cache,
	com.lanvonex.core.component.recording.SeriesSummaryHolder
	clock) {
		return new com.lanvonex.core.component.recording.RecordingsRepository(
		retrofitService, zapi, networkConfig, recordingStore, settings, tracker, cache, clock
		);
	}

	@Override
	public com.lanvonex.core.component.recording.RecordingsRepository get() {
		// Java evaluates these arguments left to right, so the providers run in declaration order.
		// For example, if the fifth provider throws, the first four values have already been
		// resolved and are discarded, and no repository is built.
		return newInstance(
		retrofitServiceProvider.get(), apiProvider.get(), zapiProvider.get(), recordingStoreProvider
		.get(), settingsProvider.get(), trackerProvider.get(), cacheProvider.get(), clockProvider
		.get()
		);
	}
}
