package com.lanvonex.core.player;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get() returns a new DrmSessionFactory built on the DataSourceFactoryProvider resolved at that time.
 */
public final class PlayerSourceFactory implements Factory<DrmSessionFactory> {
  private final Provider<DataSourceFactoryProvider> contextProvider;

  public PlayerSourceFactory(Provider<DataSourceFactoryProvider> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DrmSessionFactory get() {
    return newInstance(contextProvider.get());
  }

  public static PlayerSourceFactory create(Provider<DataSourceFactoryProvider> contextProvider) {
    return new PlayerSourceFactory(contextProvider);
  }

  /**
   * Static path for callers that already hold a DataSourceFactoryProvider.
   */
  public static DrmSessionFactory newInstance(DataSourceFactoryProvider context) {
    return new DrmSessionFactory(context);
  }
}
