package com.lanvonex.core.player;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get() wraps the resolved Context in a new AppModule, which other factories here take as
 * input.
 */
public final class PlayerContextFactory implements Factory<AppModule> {
  private final Provider<Context> contextProvider;

  public PlayerContextFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppModule get() {
    return newInstance(contextProvider.get());
  }

  public static PlayerContextFactory create(Provider<Context> contextProvider) {
    return new PlayerContextFactory(contextProvider);
  }

  /**
   * Static path for callers holding a Context directly.
   */
  public static AppModule newInstance(Context context) {
    return new AppModule(context);
  }
}
