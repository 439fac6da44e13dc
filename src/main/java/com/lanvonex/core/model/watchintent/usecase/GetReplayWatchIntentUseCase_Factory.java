/*
 * Builds GetReplayWatchIntentUseCase objects for Dagger from two held providers, one for
 * ZapiEpgDataSource and one for ReplayAdPolicy. Each get call pulls one value from each provider
 * and hands both to newInstance, so every call yields a new use case.
 */
package com.lanvonex.core.model.watchintent.usecase;

import com.lanvonex.core.epg.ZapiEpgDataSource;

import app.ad.ReplayAdPolicy;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetReplayWatchIntentUseCase_Factory implements Factory<GetReplayWatchIntentUseCase> {
  private final Provider<ZapiEpgDataSource> zapiEpgDataSourceProvider;

  /**
   * Despite its name, this provider yields a ReplayAdPolicy, which newInstance passes on as its
   * replayAdHelper argument.
   */
  private final Provider<ReplayAdPolicy> replayAdHelperProvider;

  public GetReplayWatchIntentUseCase_Factory(Provider<ZapiEpgDataSource> zapiEpgDataSourceProvider,
      Provider<ReplayAdPolicy> replayAdHelperProvider) {
    this.zapiEpgDataSourceProvider = zapiEpgDataSourceProvider;
    this.replayAdHelperProvider = replayAdHelperProvider;
  }

  @Override
  public GetReplayWatchIntentUseCase get() {
    // Providers are asked in parameter order, data source first and ad policy second.
    return newInstance(zapiEpgDataSourceProvider.get(), replayAdHelperProvider.get());
  }

  public static GetReplayWatchIntentUseCase_Factory create(
      Provider<ZapiEpgDataSource> zapiEpgDataSourceProvider,
      Provider<ReplayAdPolicy> replayAdHelperProvider) {
    return new GetReplayWatchIntentUseCase_Factory(zapiEpgDataSourceProvider, replayAdHelperProvider);
  }

  public static GetReplayWatchIntentUseCase newInstance(ZapiEpgDataSource zapiEpgDataSource,
      ReplayAdPolicy replayAdHelper) {
    return new GetReplayWatchIntentUseCase(zapiEpgDataSource, replayAdHelper);
  }
}
