/*
 * Wires AppPreferences and the device identifier into SmartBufferManager. create() stores the two
 * providers, get() resolves them when called, and newInstance() does the construction, so a caller
 * holding both values can skip the providers.
 */
package com.lanvonex.core.player.buffer;

import app.config.AppPreferences;
import com.lanvonex.core.model.DeviceIdentifier;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Each get() returns a new SmartBufferManager from app preferences and the device identifier.
 */
public final class BufferManagerFactory implements Factory<SmartBufferManager> {
  /**
   * Named sourceProvider, but it supplies the AppPreferences given to SmartBufferManager as its
   * first argument.
   */
  private final Provider<AppPreferences> sourceProvider;

  private final Provider<DeviceIdentifier> identifierProvider;

  public BufferManagerFactory(Provider<AppPreferences> sourceProvider,
      Provider<DeviceIdentifier> identifierProvider) {
    this.sourceProvider = sourceProvider;
    this.identifierProvider = identifierProvider;
  }

  @Override
  public SmartBufferManager get() {
    // Preferences are resolved before the identifier, matching the SmartBufferManager argument
    // order.
    return newInstance(sourceProvider.get(), identifierProvider.get());
  }

  public static BufferManagerFactory create(Provider<AppPreferences> sourceProvider,
      Provider<DeviceIdentifier> identifierProvider) {
    return new BufferManagerFactory(sourceProvider, identifierProvider);
  }

  public static SmartBufferManager newInstance(AppPreferences source,
      DeviceIdentifier identifier) {
    // This is the only constructor call in the class. Both get() and direct callers reach it, so a
    // change to SmartBufferManager's constructor needs updating only here.
    return new SmartBufferManager(source, identifier);
  }
}
