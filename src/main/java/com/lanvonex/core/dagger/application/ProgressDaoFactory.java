package com.lanvonex.core.dagger.application;

import com.lanvonex.core.room.LanvonexRoomDatabase;
import progress.ProgressDao;

/**
 * Supplies ProgressDao from ApplicationModule.provideProgressDao, which is given the Room
 * database.
 */
public final class ProgressDaoFactory implements vj.e_2<ProgressDao> {
  private final ApplicationModule module;

  private final ql.a_2<LanvonexRoomDatabase> databaseProvider;

  public ProgressDaoFactory(ApplicationModule module, ql.a_2<LanvonexRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  public static ProgressDaoFactory create(ApplicationModule module,
      ql.a_2<LanvonexRoomDatabase> databaseProvider) {
    return new ProgressDaoFactory(module, databaseProvider);
  }

  /**
   * The DAO is taken from the database passed in, so it is tied to whichever database instance the
   * provider returns.
   */
  public static ProgressDao provideInstance(ApplicationModule module, LanvonexRoomDatabase database) {
    return vj.h_2.e(module.provideProgressDao(database));
  }

  @Override
  public ProgressDao get() {
    // The database provider is resolved on each call.
    return provideInstance(module, databaseProvider.get());
  }
}
