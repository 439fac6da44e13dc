/*
 * Produces a ZTrackerLogger from ConfigValues via TrackerModule.INSTANCE.provideZTrackerLogger,
 * so, unlike the module-backed factories beside it, it keeps no module reference, only the
 * ConfigValues provider.
 */
package com.lanvonex.core.dagger.application;

import config2.ConfigValues;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import logging.ZTrackerLogger;

public final class ConfigServiceProvider implements Factory<ZTrackerLogger> {
  private final Provider<ConfigValues> storageProvider;

  public ConfigServiceProvider(Provider<ConfigValues> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public ZTrackerLogger get() {
    return provide(storageProvider.get());
  }

  public static ConfigServiceProvider create(Provider<ConfigValues> storageProvider) {
    return new ConfigServiceProvider(storageProvider);
  }

  /**
   * Non-null is enforced by checkNotNullFromProvides on the module result.
   */
  public static ZTrackerLogger provide(ConfigValues storage) {
    return Preconditions.checkNotNullFromProvides(TrackerModule.INSTANCE.provideZTrackerLogger(storage));
  }
}
