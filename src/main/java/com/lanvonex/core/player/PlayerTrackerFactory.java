/*
 * Connects an OkHttpClient and a Clock to StreamStartupTimeReporter. create() holds the two
 * providers and get() resolves them on demand, whereas newInstance() takes both values directly.
 */
package com.lanvonex.core.player;

import app.platform.Clock;
import okhttp3.OkHttpClient;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Produces a new StreamStartupTimeReporter per get(), built from the OkHttpClient client and the Clock.
 */
public final class PlayerTrackerFactory implements Factory<StreamStartupTimeReporter> {
  private final Provider<OkHttpClient> clientProvider;

  /**
   * Named configProvider, but it yields the Clock, the second constructor argument.
   */
  private final Provider<Clock> configProvider;

  public PlayerTrackerFactory(Provider<OkHttpClient> clientProvider,
      Provider<Clock> configProvider) {
    this.clientProvider = clientProvider;
    this.configProvider = configProvider;
  }

  @Override
  public StreamStartupTimeReporter get() {
    // The client is resolved before the Clock, and neither value is kept by this factory.
    return newInstance(clientProvider.get(), configProvider.get());
  }

  public static PlayerTrackerFactory create(Provider<OkHttpClient> clientProvider,
      Provider<Clock> configProvider) {
    return new PlayerTrackerFactory(clientProvider, configProvider);
  }

  public static StreamStartupTimeReporter newInstance(OkHttpClient client, Clock config) {
    return new StreamStartupTimeReporter(client, config);
  }
}
