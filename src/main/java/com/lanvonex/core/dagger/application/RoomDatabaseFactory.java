package com.lanvonex.core.dagger.application;

import android.content.Context;
import com.lanvonex.core.room.LanvonexRoomDatabase;
import ql.a_2;
import vj.e_2;
import vj.h_2;

/**
 * Factory for the Room database. Each get builds through the module with the current Context.
 */
public final class RoomDatabaseFactory implements e_2<LanvonexRoomDatabase> {
  private final ApplicationModule module;

  private final a_2<Context> contextProvider;

  public RoomDatabaseFactory(ApplicationModule module, a_2<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Any single-instance guarantee for the database lies outside this class, because this method
   * calls the module every time.
   */
  @Override
  public LanvonexRoomDatabase get() {
    return provide(module, contextProvider.get());
  }

  public static RoomDatabaseFactory create(ApplicationModule module,
      a_2<Context> contextProvider) {
    return new RoomDatabaseFactory(module, contextProvider);
  }

  /**
   * The result goes through h_2.e.
   */
  public static LanvonexRoomDatabase provide(ApplicationModule instance, Context context) {
    return h_2.e(instance.provideDatabase(context));
  }
}
