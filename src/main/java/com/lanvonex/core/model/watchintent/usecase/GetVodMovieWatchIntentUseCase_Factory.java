package com.lanvonex.core.model.watchintent.usecase;

import com.lanvonex.core.model.watchintent.VodMovieWatchIntentParamsFactory;

import ql.a_2;

import vj.e_2;

/**
 * Factory for the movie use case; its one dependency is the movie params factory, supplied through
 * a provider.
 */
public final class GetVodMovieWatchIntentUseCase_Factory implements e_2<GetVodMovieWatchIntentUseCase> {
  private final a_2<VodMovieWatchIntentParamsFactory> factoryProvider;

  public GetVodMovieWatchIntentUseCase_Factory(
      a_2<VodMovieWatchIntentParamsFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public GetVodMovieWatchIntentUseCase get() {
    // No caching: every call produces a separate use case instance.
    return newInstance(factoryProvider.get());
  }

  public static GetVodMovieWatchIntentUseCase_Factory create(
      a_2<VodMovieWatchIntentParamsFactory> factoryProvider) {
    return new GetVodMovieWatchIntentUseCase_Factory(factoryProvider);
  }

  /**
   * Static entry point used when the params factory is already at hand.
   */
  public static GetVodMovieWatchIntentUseCase newInstance(VodMovieWatchIntentParamsFactory factory) {
    return new GetVodMovieWatchIntentUseCase(factory);
  }
}
