/*
 * Builds GetTrailerVodMovieWatchIntentUseCase objects for Dagger from providers of
 * VodMovieRepository and VodTrailerInfo.Factory. get resolves both providers on every call and
 * forwards the results to newInstance, which runs the constructor. Callers therefore receive a new
 * use case each time, while the factory itself only stores the two providers.
 */
package com.lanvonex.core.model.watchintent.usecase;

import com.lanvonex.core.model.VodTrailerInfo;

import movies.VodMovieRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetTrailerVodMovieWatchIntentUseCase_Factory implements Factory<GetTrailerVodMovieWatchIntentUseCase> {
  private final Provider<VodMovieRepository> vodMovieRepositoryProvider;

  private final Provider<VodTrailerInfo.Factory> vodTrailerInfoFactoryProvider;

  public GetTrailerVodMovieWatchIntentUseCase_Factory(
      Provider<VodMovieRepository> vodMovieRepositoryProvider,
      Provider<VodTrailerInfo.Factory> vodTrailerInfoFactoryProvider) {
    this.vodMovieRepositoryProvider = vodMovieRepositoryProvider;
    this.vodTrailerInfoFactoryProvider = vodTrailerInfoFactoryProvider;
  }

  @Override
  public GetTrailerVodMovieWatchIntentUseCase get() {
    // The repository provider is queried before the trailer info factory provider.
    return newInstance(vodMovieRepositoryProvider.get(), vodTrailerInfoFactoryProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the shared holder instance used by the
   * dependency-free factories in this package.
   */
  public static GetTrailerVodMovieWatchIntentUseCase_Factory create(
      Provider<VodMovieRepository> vodMovieRepositoryProvider,
      Provider<VodTrailerInfo.Factory> vodTrailerInfoFactoryProvider) {
    return new GetTrailerVodMovieWatchIntentUseCase_Factory(vodMovieRepositoryProvider, vodTrailerInfoFactoryProvider);
  }

  public static GetTrailerVodMovieWatchIntentUseCase newInstance(
      VodMovieRepository vodMovieRepository, VodTrailerInfo.Factory vodTrailerInfoFactory) {
    return new GetTrailerVodMovieWatchIntentUseCase(vodMovieRepository, vodTrailerInfoFactory);
  }
}
