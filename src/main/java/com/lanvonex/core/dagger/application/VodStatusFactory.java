/*
 * Dagger factory for the VOD status store: get() resolves the Room database and hands it through
 * the static provideValue to ApplicationModule.provideVodStatusDao. The store comes from that
 * database's getVodStatusDao, so it is tied to whichever database instance the provider returns,
 * and a null from the module throws.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.component.hub.vod.status.VodStatusStore;
import com.lanvonex.core.room.LanvonexRoomDatabase;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VodStatusFactory implements Factory<VodStatusStore> {
  private final ApplicationModule module;

  private final Provider<LanvonexRoomDatabase> databaseProvider;

  public VodStatusFactory(ApplicationModule module,
      Provider<LanvonexRoomDatabase> databaseProvider) {
    this.module = module;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public VodStatusStore get() {
    return provideValue(module, databaseProvider.get());
  }

  public static VodStatusFactory create(ApplicationModule module,
      Provider<LanvonexRoomDatabase> databaseProvider) {
    return new VodStatusFactory(module, databaseProvider);
  }

  public static VodStatusStore provideValue(ApplicationModule instance,
      LanvonexRoomDatabase database) {
    return Preconditions.checkNotNullFromProvides(instance.provideVodStatusDao(database));
  }
}
