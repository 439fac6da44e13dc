package com.lanvonex.core.player;

import okhttp3.a0_2;
import inject.Provider;
import factory.Factory;

/**
 * Each get() returns a new LatencyMeasurerFactory wrapping the a0_2 client resolved at call time.
 */
public final class PlayerNetworkFactory implements Factory<LatencyMeasurerFactory> {
  private final Provider<a0_2> clientProvider;

  public PlayerNetworkFactory(Provider<a0_2> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public LatencyMeasurerFactory get() {
    return newInstance(clientProvider.get());
  }

  public static PlayerNetworkFactory create(Provider<a0_2> clientProvider) {
    return new PlayerNetworkFactory(clientProvider);
  }

  /**
   * Static path for callers that already hold the client instance.
   */
  public static LatencyMeasurerFactory newInstance(a0_2 client) {
    return new LatencyMeasurerFactory(client);
  }
}
