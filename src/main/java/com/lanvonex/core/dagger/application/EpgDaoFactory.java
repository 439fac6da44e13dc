/*
 * Supplies EpgDao by handing a LanvonexRoomDatabase to ApplicationModule.provideEpgLocalStore.
 * EpgRepositoryFactory takes this EpgDao type as its first input, so the types chain from database
 * to EpgDao to DbEpgDataSource.
 */
package com.lanvonex.core.dagger.application;

public final class EpgDaoFactory implements dagger.internal.Factory<com.lanvonex.core.epg.EpgDao> {
	private final ApplicationModule applicationModule;

	/**
	 * The database is resolved on every get; whether it is shared depends on how its provider is
	 * bound.
	 */
	private final javax.inject.Provider<com.lanvonex.core.room.LanvonexRoomDatabase> databaseProvider;

	public EpgDaoFactory(ApplicationModule applicationModule,
	javax.inject.Provider<com.lanvonex.core.room.LanvonexRoomDatabase> databaseProvider) {
		this.applicationModule = applicationModule;
		this.databaseProvider = databaseProvider;
	}

	public static EpgDaoFactory create(ApplicationModule applicationModule,
	javax.inject.Provider<com.lanvonex.core.room.LanvonexRoomDatabase> databaseProvider) {
		return new EpgDaoFactory(applicationModule, databaseProvider);
	}

	public static com.lanvonex.core.epg.EpgDao newInstance(ApplicationModule instance, com.lanvonex.core.room.LanvonexRoomDatabase database) {
		// A null DAO is rejected with a NullPointerException.
		return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideEpgLocalStore(database));
	}

	@Override
	public com.lanvonex.core.epg.EpgDao get() {
		return newInstance(applicationModule, databaseProvider.get());
	}
}
