/*
 * Supplies LatencyMeasurerFactory instances built on an OkHttpClient. create() wraps a client
 * provider for later use, and newInstance() builds directly from a client already in hand.
 */
package com.lanvonex.core.player;

import okhttp3.OkHttpClient;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get() returns a new LatencyMeasurerFactory wrapping the OkHttpClient client resolved at call time.
 */
public final class PlayerNetworkFactory implements Factory<LatencyMeasurerFactory> {
  private final Provider<OkHttpClient> clientProvider;

  public PlayerNetworkFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public LatencyMeasurerFactory get() {
    // Nothing is cached here, so whether calls share one OkHttpClient depends only on
    // clientProvider.
    return newInstance(clientProvider.get());
  }

  public static PlayerNetworkFactory create(Provider<OkHttpClient> clientProvider) {
    return new PlayerNetworkFactory(clientProvider);
  }

  public static LatencyMeasurerFactory newInstance(OkHttpClient client) {
    return new LatencyMeasurerFactory(client);
  }
}
