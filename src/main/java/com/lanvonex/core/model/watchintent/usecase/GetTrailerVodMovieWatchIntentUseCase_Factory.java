package com.lanvonex.core.model.watchintent.usecase;

import com.lanvonex.core.model.VodTrailerInfo;

import movies.VodMovieRepository;

import ql.a_2;

import vj.e_2;

/**
 * Factory for the movie trailer use case; it holds providers for the movie repository and the
 * trailer info factory.
 */
public final class GetTrailerVodMovieWatchIntentUseCase_Factory implements e_2<GetTrailerVodMovieWatchIntentUseCase> {
  private final a_2<VodMovieRepository> vodMovieRepositoryProvider;

  /**
   * Provider of the nested VodTrailerInfo.Factory type, not of this generated factory class.
   */
  private final a_2<VodTrailerInfo.Factory> vodTrailerInfoFactoryProvider;

  public GetTrailerVodMovieWatchIntentUseCase_Factory(
      a_2<VodMovieRepository> vodMovieRepositoryProvider,
      a_2<VodTrailerInfo.Factory> vodTrailerInfoFactoryProvider) {
    this.vodMovieRepositoryProvider = vodMovieRepositoryProvider;
    this.vodTrailerInfoFactoryProvider = vodTrailerInfoFactoryProvider;
  }

  @Override
  public GetTrailerVodMovieWatchIntentUseCase get() {
    // Each get() asks both providers again and builds a fresh use case, so scoping is left
    // entirely to the providers.
    return newInstance(vodMovieRepositoryProvider.get(), vodTrailerInfoFactoryProvider.get());
  }

  public static GetTrailerVodMovieWatchIntentUseCase_Factory create(
      a_2<VodMovieRepository> vodMovieRepositoryProvider,
      a_2<VodTrailerInfo.Factory> vodTrailerInfoFactoryProvider) {
    return new GetTrailerVodMovieWatchIntentUseCase_Factory(vodMovieRepositoryProvider, vodTrailerInfoFactoryProvider);
  }

  /**
   * Parameter order, repository then trailer info factory, must match the use case constructor
   * because arguments are positional.
   */
  public static GetTrailerVodMovieWatchIntentUseCase newInstance(
      VodMovieRepository vodMovieRepository, VodTrailerInfo.Factory vodTrailerInfoFactory) {
    return new GetTrailerVodMovieWatchIntentUseCase(vodMovieRepository, vodTrailerInfoFactory);
  }
}
