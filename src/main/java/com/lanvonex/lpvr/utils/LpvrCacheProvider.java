/*
 * Builds a RecorderErrorMapper for Dagger from a CastStateProvider, which it takes from its
 * Provider each time get() runs.
 */
package com.lanvonex.lpvr.utils;

import cast.CastStateProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LpvrCacheProvider implements Factory<RecorderErrorMapper> {
  private final Provider<CastStateProvider> castStateProvider;

  public LpvrCacheProvider(Provider<CastStateProvider> castStateProvider) {
    this.castStateProvider = castStateProvider;
  }

  public static LpvrCacheProvider create(Provider<CastStateProvider> castStateProvider) {
    return new LpvrCacheProvider(castStateProvider);
  }

  /**
   * This static path skips the Provider, so a caller that already holds a CastStateProvider can
   * build the mapper directly.
   */
  public static RecorderErrorMapper newInstance(CastStateProvider castStateProvider) {
    return new RecorderErrorMapper(castStateProvider);
  }

  @Override
  public RecorderErrorMapper get() {
    // Nothing is cached here: every call asks the provider again and builds a new
    // RecorderErrorMapper.
    return newInstance(castStateProvider.get());
  }
}
