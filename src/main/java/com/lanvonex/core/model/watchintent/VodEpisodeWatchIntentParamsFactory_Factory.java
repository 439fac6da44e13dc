/*
 * Builds VodEpisodeWatchIntentParamsFactory objects from a VodSeriesRepository and a
 * VodStatusRepository. The constructor only stores the two providers. get() takes one value from
 * each provider, series first, and hands both to newInstance(), which calls the target
 * constructor. create() wraps the given providers in a new factory on every call.
 */
package com.lanvonex.core.model.watchintent;

import com.lanvonex.core.component.hub.vod.status.VodStatusRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.vod.repository.VodSeriesRepository;

public final class VodEpisodeWatchIntentParamsFactory_Factory implements Factory<VodEpisodeWatchIntentParamsFactory> {
  private final Provider<VodSeriesRepository> vodSeriesRepositoryProvider;

  private final Provider<VodStatusRepository> vodStatusRepositoryProvider;

  public VodEpisodeWatchIntentParamsFactory_Factory(
      Provider<VodSeriesRepository> vodSeriesRepositoryProvider,
      Provider<VodStatusRepository> vodStatusRepositoryProvider) {
    this.vodSeriesRepositoryProvider = vodSeriesRepositoryProvider;
    this.vodStatusRepositoryProvider = vodStatusRepositoryProvider;
  }

  @Override
  public VodEpisodeWatchIntentParamsFactory get() {
    // Each call returns a new object; whether the two repositories are also new depends on how
    // their providers are bound.
    return newInstance(vodSeriesRepositoryProvider.get(), vodStatusRepositoryProvider.get());
  }

  public static VodEpisodeWatchIntentParamsFactory_Factory create(
      Provider<VodSeriesRepository> vodSeriesRepositoryProvider,
      Provider<VodStatusRepository> vodStatusRepositoryProvider) {
    return new VodEpisodeWatchIntentParamsFactory_Factory(vodSeriesRepositoryProvider, vodStatusRepositoryProvider);
  }

  public static VodEpisodeWatchIntentParamsFactory newInstance(VodSeriesRepository vodSeriesRepository,
      VodStatusRepository vodStatusRepository) {
    return new VodEpisodeWatchIntentParamsFactory(vodSeriesRepository, vodStatusRepository);
  }
}
