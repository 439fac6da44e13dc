/*
 * Wires four providers into PlayerMediaSourceFactory: the data source provider, the
 * SimpleCacheSource, the download data source provider and the DRM session factory. No dependency
 * is resolved until get() runs. create() and newInstance() are the two entry points, one lazy and
 * one for values already in hand.
 */
package com.lanvonex.core.player;

import app.cache.SimpleCacheSource;
import javax.inject.Provider;
import dagger.internal.Factory;
import download.DownloadDataSourceProvider;

/**
 * Each get() builds a new PlayerMediaSourceFactory from four dependencies, one of them a
 * DrmSessionFactory that itself depends on DataSourceFactoryProvider.
 */
public final class PlayerControllerFactory implements Factory<PlayerMediaSourceFactory> {
  private final Provider<DataSourceFactoryProvider> sourceProvider;

  /**
   * Named analyticsProvider, but it supplies the SimpleCacheSource, which is the second
   * constructor argument.
   */
  private final Provider<SimpleCacheSource> analyticsProvider;

  /**
   * eventsProvider supplies the DownloadDataSourceProvider, the third argument.
   */
  private final Provider<DownloadDataSourceProvider> eventsProvider;

  /**
   * Despite its name, this supplies the DrmSessionFactory, the fourth and last argument.
   */
  private final Provider<DrmSessionFactory> settingsProvider;

  public PlayerControllerFactory(Provider<DataSourceFactoryProvider> sourceProvider,
      Provider<SimpleCacheSource> analyticsProvider,
      Provider<DownloadDataSourceProvider> eventsProvider,
      Provider<DrmSessionFactory> settingsProvider) {
    this.sourceProvider = sourceProvider;
    this.analyticsProvider = analyticsProvider;
    this.eventsProvider = eventsProvider;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public PlayerMediaSourceFactory get() {
    // All four providers are resolved afresh on every call, left to right. If one throws,
    // construction stops and the later providers are never asked.
    return newInstance(sourceProvider.get(), analyticsProvider.get(), eventsProvider.get(), settingsProvider.get());
  }

  public static PlayerControllerFactory create(Provider<DataSourceFactoryProvider> sourceProvider,
      Provider<SimpleCacheSource> analyticsProvider,
      Provider<DownloadDataSourceProvider> eventsProvider,
      Provider<DrmSessionFactory> settingsProvider) {
    return new PlayerControllerFactory(sourceProvider, analyticsProvider, eventsProvider, settingsProvider);
  }

  public static PlayerMediaSourceFactory newInstance(DataSourceFactoryProvider source, SimpleCacheSource analytics,
      DownloadDataSourceProvider events, DrmSessionFactory settings) {
    return new PlayerMediaSourceFactory(source, analytics, events, settings);
  }
}
