/*
 * Builds a ZTracker from two boolean flags, a set of TrackerItem and a ZTrackerLogger by calling
 * TrackerModule.INSTANCE.provideZTracker, so no module instance is stored. get() resolves all four
 * providers in order and the static provide performs the module call.
 */
package com.lanvonex.core.dagger.application;

import java.util.Set;
import tracker.TrackerItem;
import tracker.ZTracker;
import logging.ZTrackerLogger;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PlayerConfigProvider implements Factory<ZTracker> {
  private final Provider<Boolean> enableLoggingProvider;

  private final Provider<Boolean> enableCacheProvider;

  private final Provider<Set<TrackerItem>> interceptorsProvider;

  private final Provider<ZTrackerLogger> requestConfigProvider;

  public PlayerConfigProvider(Provider<Boolean> enableLoggingProvider,
      Provider<Boolean> enableCacheProvider, Provider<Set<TrackerItem>> interceptorsProvider,
      Provider<ZTrackerLogger> requestConfigProvider) {
    this.enableLoggingProvider = enableLoggingProvider;
    this.enableCacheProvider = enableCacheProvider;
    this.interceptorsProvider = interceptorsProvider;
    this.requestConfigProvider = requestConfigProvider;
  }

  @Override
  public ZTracker get() {
    // The two Boolean values are unboxed when passed to provide, so a provider that yields null
    // throws NullPointerException here, before the module is reached.
    return provide(enableLoggingProvider.get(), enableCacheProvider.get(), interceptorsProvider.get(), requestConfigProvider.get());
  }

  public static PlayerConfigProvider create(Provider<Boolean> enableLoggingProvider,
      Provider<Boolean> enableCacheProvider, Provider<Set<TrackerItem>> interceptorsProvider,
      Provider<ZTrackerLogger> requestConfigProvider) {
    return new PlayerConfigProvider(enableLoggingProvider, enableCacheProvider, interceptorsProvider, requestConfigProvider);
  }

  /**
   * Takes primitives, so callers bypassing get() cannot pass null flags; the set is passed through
   * as given, and a null ZTracker from the module raises NullPointerException.
   */
  public static ZTracker provide(boolean enableLogging, boolean enableCache,
      Set<TrackerItem> interceptors, ZTrackerLogger requestConfig) {
    return Preconditions.checkNotNullFromProvides(TrackerModule.INSTANCE.provideZTracker(enableLogging, enableCache, interceptors, requestConfig));
  }
}
