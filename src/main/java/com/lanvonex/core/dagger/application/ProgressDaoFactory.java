/*
 * Supplies ProgressDao by asking ApplicationModule.provideProgressDao for it, given the
 * LanvonexRoomDatabase. get() resolves the database first, so the DAO cannot be built without it,
 * and a null DAO from the module raises an exception.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.room.LanvonexRoomDatabase;
import progress.ProgressDao;

public final class ProgressDaoFactory implements dagger.internal.Factory<ProgressDao> {
  private final ApplicationModule module;

  private final javax.inject.Provider<LanvonexRoomDatabase> databaseProvider;

  public ProgressDaoFactory(ApplicationModule module, javax.inject.Provider<LanvonexRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProgressDaoFactory create(ApplicationModule module,
      javax.inject.Provider<LanvonexRoomDatabase> databaseProvider) {
    return new ProgressDaoFactory(module, databaseProvider);
  }

  /**
   * This static variant serves callers that already hold the database instance.
   */
  public static ProgressDao provideInstance(ApplicationModule module, LanvonexRoomDatabase database) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideProgressDao(database));
  }

  @Override
  public ProgressDao get() {
    return provideInstance(module, databaseProvider.get());
  }
}
