/*
 * Builds a RenderersFactoryProvider from an Android Context and the device identifier. get() looks
 * up both through providers each time it runs and hands them to newInstance(), which makes the
 * single constructor call.
 */
package com.lanvonex.core.player;

import android.content.Context;

import com.lanvonex.core.model.DeviceIdentifier;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class PlayerSettingsFactory implements Factory<RenderersFactoryProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceIdentifier> identifierProvider;

  public PlayerSettingsFactory(Provider<Context> contextProvider,
      Provider<DeviceIdentifier> identifierProvider) {
    this.contextProvider = contextProvider;
    this.identifierProvider = identifierProvider;
  }

  @Override
  public RenderersFactoryProvider get() {
    // The Context is resolved first, then the identifier, matching the constructor's parameter
    // order. Each call yields a separate RenderersFactoryProvider.
    return newInstance(contextProvider.get(), identifierProvider.get());
  }

  public static PlayerSettingsFactory create(Provider<Context> contextProvider,
      Provider<DeviceIdentifier> identifierProvider) {
    return new PlayerSettingsFactory(contextProvider, identifierProvider);
  }

  public static RenderersFactoryProvider newInstance(Context context,
      DeviceIdentifier identifier) {
    return new RenderersFactoryProvider(context, identifier);
  }
}
