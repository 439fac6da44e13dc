/*
 * Builds GetVodMovieWatchIntentUseCase objects for Dagger from a single
 * VodMovieWatchIntentParamsFactory provider. Each get call constructs a new use case with a
 * freshly requested params factory.
 */
package com.lanvonex.core.model.watchintent.usecase;

import com.lanvonex.core.model.watchintent.VodMovieWatchIntentParamsFactory;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetVodMovieWatchIntentUseCase_Factory implements Factory<GetVodMovieWatchIntentUseCase> {
  private final Provider<VodMovieWatchIntentParamsFactory> factoryProvider;

  public GetVodMovieWatchIntentUseCase_Factory(
      Provider<VodMovieWatchIntentParamsFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public GetVodMovieWatchIntentUseCase get() {
    return newInstance(factoryProvider.get());
  }

  public static GetVodMovieWatchIntentUseCase_Factory create(
      Provider<VodMovieWatchIntentParamsFactory> factoryProvider) {
    return new GetVodMovieWatchIntentUseCase_Factory(factoryProvider);
  }

  /**
   * get uses this same construction path, and callers that already hold a params factory can call
   * it without a provider.
   */
  public static GetVodMovieWatchIntentUseCase newInstance(VodMovieWatchIntentParamsFactory factory) {
    return new GetVodMovieWatchIntentUseCase(factory);
  }
}
