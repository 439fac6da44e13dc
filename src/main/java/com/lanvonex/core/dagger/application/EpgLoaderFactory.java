/*
 * Supplies the EpgRepository by combining a DbEpgDataSource, a ZapiEpgDataSource, a
 * ProgramAvailabilityChecker and a ChannelsDataSource in ApplicationModule.provideEpgCache.
 * DbEpgDataSource is the type EpgRepositoryFactory produces, which in turn needs the EpgDao from
 * EpgDaoFactory. Each get resolves all four inputs before the module runs.
 */
package com.lanvonex.core.dagger.application;

public final class EpgLoaderFactory implements dagger.internal.Factory<com.lanvonex.core.epg.EpgRepository> {
	private final ApplicationModule applicationModule;

	private final javax.inject.Provider<com.lanvonex.core.epg.DbEpgDataSource> epgRepositoryProvider;

	private final javax.inject.Provider<com.lanvonex.core.epg.ZapiEpgDataSource> epgSourceProvider;

	/**
	 * Fields are placed by position, not by name: this one carries the ProgramAvailabilityChecker
	 * and becomes the third module argument.
	 */
	private final javax.inject.Provider<app.media.ProgramAvailabilityChecker> clockProvider;

	/**
	 * Carries the ChannelsDataSource, which becomes the fourth and last module argument.
	 */
	private final javax.inject.Provider<factory.ChannelsDataSource> schedulerProvider;

	public EpgLoaderFactory(ApplicationModule applicationModule,
	javax.inject.Provider<com.lanvonex.core.epg.DbEpgDataSource> epgRepositoryProvider,
	javax.inject.Provider<com.lanvonex.core.epg.ZapiEpgDataSource> epgSourceProvider,
	javax.inject.Provider<app.media.ProgramAvailabilityChecker> clockProvider,
	javax.inject.Provider<factory.ChannelsDataSource> schedulerProvider) {
		this.applicationModule = applicationModule;
		this.epgRepositoryProvider = epgRepositoryProvider;
		this.epgSourceProvider = epgSourceProvider;
		this.clockProvider = clockProvider;
		this.schedulerProvider = schedulerProvider;
	}

	public static EpgLoaderFactory create(ApplicationModule applicationModule,
	javax.inject.Provider<com.lanvonex.core.epg.DbEpgDataSource> epgRepositoryProvider,
	javax.inject.Provider<com.lanvonex.core.epg.ZapiEpgDataSource> epgSourceProvider,
	javax.inject.Provider<app.media.ProgramAvailabilityChecker> clockProvider,
	javax.inject.Provider<factory.ChannelsDataSource> schedulerProvider) {
		return new EpgLoaderFactory(
		applicationModule, epgRepositoryProvider, epgSourceProvider, clockProvider, schedulerProvider
		);
	}

	public static com.lanvonex.core.epg.EpgRepository newInstance(ApplicationModule instance,
	com.lanvonex.core.epg.DbEpgDataSource epgRepository, com.lanvonex.core.epg.ZapiEpgDataSource epgSource,
	app.media.ProgramAvailabilityChecker cache, factory.ChannelsDataSource clock) {
		// Argument order into provideEpgCache is the DbEpgDataSource, then the ZapiEpgDataSource,
		// then the availability checker, then the channels source. A null EpgRepository becomes a
		// NullPointerException.
		return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideEpgCache(epgRepository, epgSource, cache, clock));
	}

	@Override
	public com.lanvonex.core.epg.EpgRepository get() {
		// All four providers are queried left to right on every call, so a failure in the database
		// source stops the later three from being resolved.
		return newInstance(
		applicationModule, epgRepositoryProvider.get(), epgSourceProvider.get(), clockProvider
		.get(), schedulerProvider.get()
		);
	}
}
