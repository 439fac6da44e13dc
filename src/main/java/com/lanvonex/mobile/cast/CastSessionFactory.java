/*
 * Dagger factory that builds CastWatchIntentHandler objects from four dependencies, each taken
 * from its Provider when get() runs. Three are fetched eagerly. The WatchIntentFactory is wrapped
 * with DoubleCheck.lazy, so the handler gets a Lazy that calls its provider on first use and then
 * keeps returning that same instance. Every get() call creates a new handler and a new Lazy, so
 * the cached WatchIntentFactory belongs to one handler and is not shared.
 */
package com.lanvonex.mobile.cast;

import mediainfo.MapMediaInfoCustomDataUseCase;

import com.lanvonex.core.model.watchintent.WatchIntentFactory;
import com.lanvonex.core.model.watchintent.usecase.GetWatchIntentParamsUseCase;
import com.lanvonex.core.service.retrofit.WatchManager;

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class CastSessionFactory implements Factory<CastWatchIntentHandler> {
  private final Provider<MapMediaInfoCustomDataUseCase> castConfigProvider;

  private final Provider<GetWatchIntentParamsUseCase> getWatchIntentParamsUseCaseProvider;

  private final Provider<WatchIntentFactory> watchIntentFactoryProvider;

  private final Provider<WatchManager> watchManagerProvider;

  public CastSessionFactory(Provider<MapMediaInfoCustomDataUseCase> castConfigProvider,
      Provider<GetWatchIntentParamsUseCase> getWatchIntentParamsUseCaseProvider,
      Provider<WatchIntentFactory> watchIntentFactoryProvider,
      Provider<WatchManager> watchManagerProvider) {
    this.castConfigProvider = castConfigProvider;
    this.getWatchIntentParamsUseCaseProvider = getWatchIntentParamsUseCaseProvider;
    this.watchIntentFactoryProvider = watchIntentFactoryProvider;
    this.watchManagerProvider = watchManagerProvider;
  }

  public static CastSessionFactory create(Provider<MapMediaInfoCustomDataUseCase> castConfigProvider,
      Provider<GetWatchIntentParamsUseCase> getWatchIntentParamsUseCaseProvider,
      Provider<WatchIntentFactory> watchIntentFactoryProvider,
      Provider<WatchManager> watchManagerProvider) {
    return new CastSessionFactory(castConfigProvider, getWatchIntentParamsUseCaseProvider, watchIntentFactoryProvider, watchManagerProvider);
  }

  /**
   * This static path is for callers that already hold the dependencies. The parameter named
   * castConfigProvider is a MapMediaInfoCustomDataUseCase instance, not a Provider.
   */
  public static CastWatchIntentHandler newInstance(MapMediaInfoCustomDataUseCase castConfigProvider,
      GetWatchIntentParamsUseCase getWatchIntentParamsUseCase,
      Lazy<WatchIntentFactory> watchIntentFactory, WatchManager watchManager) {
    return new CastWatchIntentHandler(castConfigProvider, getWatchIntentParamsUseCase, watchIntentFactory, watchManager);
  }

  @Override
  public CastWatchIntentHandler get() {
    // Providers are called in argument order; if any of them throws, no handler is built.
    return newInstance(castConfigProvider.get(), getWatchIntentParamsUseCaseProvider.get(), DoubleCheck.lazy(watchIntentFactoryProvider), watchManagerProvider.get());
  }
}
