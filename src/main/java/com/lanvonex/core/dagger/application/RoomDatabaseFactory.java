/*
 * Makes a LanvonexRoomDatabase injectable by calling ApplicationModule.provideDatabase with a
 * Context. The instance get path resolves the Context, and the static provide path takes one
 * directly.
 */
package com.lanvonex.core.dagger.application;

import android.content.Context;
import com.lanvonex.core.room.LanvonexRoomDatabase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomDatabaseFactory implements Factory<LanvonexRoomDatabase> {
  private final ApplicationModule module;

  private final Provider<Context> contextProvider;

  public RoomDatabaseFactory(ApplicationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LanvonexRoomDatabase get() {
    // Each call goes back to the module. Whether callers share one database object depends on
    // provideDatabase or on scoping applied where this factory is used.
    return provide(module, contextProvider.get());
  }

  public static RoomDatabaseFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new RoomDatabaseFactory(module, contextProvider);
  }

  /**
   * The result goes through Preconditions.checkNotNullFromProvides.
   */
  public static LanvonexRoomDatabase provide(ApplicationModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideDatabase(context));
  }
}
