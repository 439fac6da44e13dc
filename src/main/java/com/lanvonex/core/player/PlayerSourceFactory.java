package com.lanvonex.core.player;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get() returns a new DrmSessionManagerFactory built on the AppModule resolved at that time.
 */
public final class PlayerSourceFactory implements Factory<DrmSessionManagerFactory> {
  private final Provider<AppModule> contextProvider;

  public PlayerSourceFactory(Provider<AppModule> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DrmSessionManagerFactory get() {
    return newInstance(contextProvider.get());
  }

  public static PlayerSourceFactory create(Provider<AppModule> contextProvider) {
    return new PlayerSourceFactory(contextProvider);
  }

  /**
   * Static path for callers that already hold an AppModule.
   */
  public static DrmSessionManagerFactory newInstance(AppModule context) {
    return new DrmSessionManagerFactory(context);
  }
}
