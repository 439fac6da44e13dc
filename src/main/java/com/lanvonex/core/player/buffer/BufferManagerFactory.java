package com.lanvonex.core.player.buffer;

import app.config.AppPreferences;
import com.lanvonex.core.model.DeviceIdentifier;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get() returns a new HiddenControlState from app preferences and the device identifier.
 */
public final class BufferManagerFactory implements Factory<HiddenControlState> {
  private final Provider<AppPreferences> sourceProvider;

  private final Provider<DeviceIdentifier> identifierProvider;

  public BufferManagerFactory(Provider<AppPreferences> sourceProvider,
      Provider<DeviceIdentifier> identifierProvider) {
    this.sourceProvider = sourceProvider;
    this.identifierProvider = identifierProvider;
  }

  @Override
  public HiddenControlState get() {
    // Preferences are resolved before the identifier, matching the HiddenControlState argument
    // order.
    return newInstance(sourceProvider.get(), identifierProvider.get());
  }

  public static BufferManagerFactory create(Provider<AppPreferences> sourceProvider,
      Provider<DeviceIdentifier> identifierProvider) {
    return new BufferManagerFactory(sourceProvider, identifierProvider);
  }

  /**
   * Static form for callers that already hold both values; neither is checked for null here.
   */
  public static HiddenControlState newInstance(AppPreferences source,
      DeviceIdentifier identifier) {
    return new HiddenControlState(source, identifier);
  }
}
