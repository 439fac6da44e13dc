/*
 * Builds GetVodEpisodeWatchIntentUseCase objects for Dagger around one provider of
 * VodEpisodeWatchIntentParamsFactory. Each get call takes a params factory from that provider and
 * constructs a new use case with it.
 */
package com.lanvonex.core.model.watchintent.usecase;

import com.lanvonex.core.model.watchintent.VodEpisodeWatchIntentParamsFactory;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetVodEpisodeWatchIntentUseCase_Factory implements Factory<GetVodEpisodeWatchIntentUseCase> {
  private final Provider<VodEpisodeWatchIntentParamsFactory> factoryProvider;

  public GetVodEpisodeWatchIntentUseCase_Factory(
      Provider<VodEpisodeWatchIntentParamsFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  @Override
  public GetVodEpisodeWatchIntentUseCase get() {
    // The provider is consulted on every call, so whether use cases share one params factory
    // depends on how that provider is bound.
    return newInstance(factoryProvider.get());
  }

  public static GetVodEpisodeWatchIntentUseCase_Factory create(
      Provider<VodEpisodeWatchIntentParamsFactory> factoryProvider) {
    return new GetVodEpisodeWatchIntentUseCase_Factory(factoryProvider);
  }

  public static GetVodEpisodeWatchIntentUseCase newInstance(
      VodEpisodeWatchIntentParamsFactory factory) {
    return new GetVodEpisodeWatchIntentUseCase(factory);
  }
}
