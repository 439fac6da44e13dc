package com.lanvonex.core.player;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get() wraps the resolved Context in a new DataSourceFactoryProvider, which other factories here take as
 * input.
 */
public final class PlayerContextFactory implements Factory<DataSourceFactoryProvider> {
  private final Provider<Context> contextProvider;

  public PlayerContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataSourceFactoryProvider get() {
    return newInstance(contextProvider.get());
  }

  public static PlayerContextFactory create(Provider<Context> contextProvider) {
    return new PlayerContextFactory(contextProvider);
  }

  /**
   * Static path for callers holding a Context directly.
   */
  public static DataSourceFactoryProvider newInstance(Context context) {
    return new DataSourceFactoryProvider(context);
  }
}
