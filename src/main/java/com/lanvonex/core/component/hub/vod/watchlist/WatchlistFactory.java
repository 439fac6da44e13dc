/*
 * Dagger factory that builds a VodWatchListRepository from a MediaRequestInfoMapper and the
 * feature flag manager. get asks each provider for a value and passes both to newInstance, which
 * calls the constructor, so each call produces a new repository.
 */
package com.lanvonex.core.component.hub.vod.watchlist;

import featureflags.FeatureFlagManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WatchlistFactory implements Factory<VodWatchListRepository> {
  private final Provider<MediaRequestInfoMapper> watchlistProvider;
  private final Provider<FeatureFlagManager> sessionProvider;

  public WatchlistFactory(Provider<MediaRequestInfoMapper> watchlistProvider, Provider<FeatureFlagManager> sessionProvider) {
    this.watchlistProvider = watchlistProvider;
    this.sessionProvider = sessionProvider;
  }

  public static WatchlistFactory create(Provider<MediaRequestInfoMapper> watchlistProvider, Provider<FeatureFlagManager> sessionProvider) {
    return new WatchlistFactory(watchlistProvider, sessionProvider);
  }

  public static VodWatchListRepository newInstance(MediaRequestInfoMapper mapper, FeatureFlagManager featureFlagManager) {
    return new VodWatchListRepository(mapper, featureFlagManager);
  }

  @Override
  public VodWatchListRepository get() {
    // The mapper comes from watchlistProvider and the flags from sessionProvider, in the
    // constructor's argument order.
    return newInstance(watchlistProvider.get(), sessionProvider.get());
  }
}
