package com.lanvonex.core.pin;

import zapi.errors.ZapiExceptionMapper;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new ControlMode on every get() call; nothing here caches the result, so any sharing
 * must come from whoever holds this factory.
 */
public final class PinManagerFactory implements Factory<ControlMode> {
  private final Provider<AdRequestBuilderProvider> settingsProvider;

  private final Provider<ZapiExceptionMapper> featureProvider;

  public PinManagerFactory(
      Provider<AdRequestBuilderProvider> settingsProvider,
      Provider<ZapiExceptionMapper> featureProvider) {
    this.settingsProvider = settingsProvider;
    this.featureProvider = featureProvider;
  }

  @Override
  public ControlMode get() {
    // Providers are resolved in constructor order, matching the argument order ControlMode
    // expects.
    return newInstance(settingsProvider.get(), featureProvider.get());
  }

  public static PinManagerFactory create(Provider<AdRequestBuilderProvider> settingsProvider,
      Provider<ZapiExceptionMapper> featureProvider) {
    return new PinManagerFactory(settingsProvider, featureProvider);
  }

  public static ControlMode newInstance(AdRequestBuilderProvider settings,
      ZapiExceptionMapper feature) {
    return new ControlMode(settings, feature);
  }
}
