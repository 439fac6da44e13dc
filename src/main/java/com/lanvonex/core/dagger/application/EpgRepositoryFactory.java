/*
 * Supplies DbEpgDataSource by passing an EpgDao and an EpgEntityMapper to
 * ApplicationModule.provideEpgDataSource. It sits in the middle of the EPG types here: it consumes
 * what EpgDaoFactory produces and produces what EpgLoaderFactory consumes.
 */
package com.lanvonex.core.dagger.application;

public final class EpgRepositoryFactory implements dagger.internal.Factory<com.lanvonex.core.epg.DbEpgDataSource> {
	private final ApplicationModule applicationModule;

	private final javax.inject.Provider<com.lanvonex.core.epg.EpgDao> epgDaoProvider;

	/**
	 * Provider of the EpgEntityMapper; its value is the second argument to provideEpgDataSource.
	 */
	private final javax.inject.Provider<com.lanvonex.core.epg.EpgEntityMapper> epgCacheProvider;

	public EpgRepositoryFactory(ApplicationModule applicationModule, javax.inject.Provider<com.lanvonex.core.epg.EpgDao> epgDaoProvider,
	javax.inject.Provider<com.lanvonex.core.epg.EpgEntityMapper> epgCacheProvider) {
		this.applicationModule = applicationModule;
		this.epgDaoProvider = epgDaoProvider;
		this.epgCacheProvider = epgCacheProvider;
	}

	public static EpgRepositoryFactory create(ApplicationModule applicationModule,
	javax.inject.Provider<com.lanvonex.core.epg.EpgDao> epgDaoProvider,
	javax.inject.Provider<com.lanvonex.core.epg.EpgEntityMapper> epgCacheProvider) {
		return new EpgRepositoryFactory(applicationModule, epgDaoProvider, epgCacheProvider);
	}

	public static com.lanvonex.core.epg.DbEpgDataSource newInstance(ApplicationModule instance,
	com.lanvonex.core.epg.EpgDao epgLocalStore, com.lanvonex.core.epg.EpgEntityMapper epgEntityMapper) {
		// The DAO is passed first and the mapper second; a null data source throws a
		// NullPointerException.
		return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideEpgDataSource(epgLocalStore, epgEntityMapper));
	}

	@Override
	public com.lanvonex.core.epg.DbEpgDataSource get() {
		return newInstance(applicationModule, epgDaoProvider.get(), epgCacheProvider.get());
	}
}
