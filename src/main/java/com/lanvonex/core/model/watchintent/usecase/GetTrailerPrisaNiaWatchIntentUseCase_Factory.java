/*
 * Builds GetTrailerPrisaNiaWatchIntentUseCase objects for Dagger from a VodSeriesRepository
 * provider and a VodTrailerInfo.Factory provider. The factory stores only these providers, and
 * each get call draws one value from each before constructing a new use case, so the dependencies
 * are resolved per call rather than once.
 */
package com.lanvonex.core.model.watchintent.usecase;

import com.lanvonex.core.model.VodTrailerInfo;

import javax.inject.Provider;

import app.vod.repository.VodSeriesRepository;

import dagger.internal.Factory;

public final class GetTrailerPrisaNiaWatchIntentUseCase_Factory implements Factory<GetTrailerPrisaNiaWatchIntentUseCase> {
  private final Provider<VodSeriesRepository> vodSeriesRepositoryProvider;

  /**
   * Supplies VodTrailerInfo.Factory, a type separate from this class's Dagger Factory; the field
   * name factoryProvider refers to it.
   */
  private final Provider<VodTrailerInfo.Factory> factoryProvider;

  public GetTrailerPrisaNiaWatchIntentUseCase_Factory(
      Provider<VodSeriesRepository> vodSeriesRepositoryProvider,
      Provider<VodTrailerInfo.Factory> factoryProvider) {
    this.vodSeriesRepositoryProvider = vodSeriesRepositoryProvider;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public GetTrailerPrisaNiaWatchIntentUseCase get() {
    return newInstance(vodSeriesRepositoryProvider.get(), factoryProvider.get());
  }

  public static GetTrailerPrisaNiaWatchIntentUseCase_Factory create(
      Provider<VodSeriesRepository> vodSeriesRepositoryProvider,
      Provider<VodTrailerInfo.Factory> factoryProvider) {
    return new GetTrailerPrisaNiaWatchIntentUseCase_Factory(vodSeriesRepositoryProvider, factoryProvider);
  }

  /**
   * Lets callers build the use case directly from ready dependencies, without going through
   * providers.
   */
  public static GetTrailerPrisaNiaWatchIntentUseCase newInstance(
      VodSeriesRepository vodSeriesRepository, VodTrailerInfo.Factory vodTrailerInfoFactory) {
    return new GetTrailerPrisaNiaWatchIntentUseCase(vodSeriesRepository, vodTrailerInfoFactory);
  }
}
