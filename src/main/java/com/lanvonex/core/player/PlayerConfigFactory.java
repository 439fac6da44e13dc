/*
 * Creates a BandwidthEstimateListener around a Clock. get() asks the Clock provider again on every
 * call, so each listener gets whatever Clock that provider yields at that moment.
 */
package com.lanvonex.core.player;

import app.platform.Clock;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class PlayerConfigFactory implements Factory<BandwidthEstimateListener> {
  /**
   * Named configProvider, but it supplies the Clock passed to BandwidthEstimateListener.
   */
  private final Provider<Clock> configProvider;

  public PlayerConfigFactory(Provider<Clock> configProvider) {
    this.configProvider = configProvider;
  }

  @Override
  public BandwidthEstimateListener get() {
    return newInstance(configProvider.get());
  }

  public static PlayerConfigFactory create(Provider<Clock> configProvider) {
    return new PlayerConfigFactory(configProvider);
  }

  public static BandwidthEstimateListener newInstance(Clock config) {
    return new BandwidthEstimateListener(config);
  }
}
