/*
 * Creates a StreamConfigSelector from the device identifier and the PlaybackCapabilitiesManager.
 * The instance factory resolves both through providers on each get(), while newInstance() lets
 * callers that already hold both objects build one directly.
 */
package com.lanvonex.core.player;

import com.lanvonex.core.model.DeviceIdentifier;
import com.lanvonex.playbacksdk.device.PlaybackCapabilitiesManager;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class PlayerDeviceFactory implements Factory<StreamConfigSelector> {
  private final Provider<DeviceIdentifier> identifierProvider;

  private final Provider<PlaybackCapabilitiesManager> deviceProvider;

  public PlayerDeviceFactory(Provider<DeviceIdentifier> identifierProvider,
      Provider<PlaybackCapabilitiesManager> deviceProvider) {
    this.identifierProvider = identifierProvider;
    this.deviceProvider = deviceProvider;
  }

  @Override
  public StreamConfigSelector get() {
    // The identifier is resolved before the capabilities manager, following Java's left-to-right
    // argument evaluation. A new selector is returned on each call.
    return newInstance(identifierProvider.get(), deviceProvider.get());
  }

  public static PlayerDeviceFactory create(Provider<DeviceIdentifier> identifierProvider,
      Provider<PlaybackCapabilitiesManager> deviceProvider) {
    return new PlayerDeviceFactory(identifierProvider, deviceProvider);
  }

  public static StreamConfigSelector newInstance(DeviceIdentifier identifier,
      PlaybackCapabilitiesManager device) {
    return new StreamConfigSelector(identifier, device);
  }
}
