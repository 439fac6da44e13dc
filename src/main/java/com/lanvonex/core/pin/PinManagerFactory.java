package com.lanvonex.core.pin;

import zapi.errors.ZapiExceptionMapper;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new PinManager on every get() call; nothing here caches the result, so any sharing
 * must come from whoever holds this factory.
 */
public final class PinManagerFactory implements Factory<PinManager> {
  private final Provider<PinRepository> settingsProvider;

  private final Provider<ZapiExceptionMapper> featureProvider;

  public PinManagerFactory(
      Provider<PinRepository> settingsProvider,
      Provider<ZapiExceptionMapper> featureProvider) {
    this.settingsProvider = settingsProvider;
    this.featureProvider = featureProvider;
  }

  @Override
  public PinManager get() {
    // Providers are resolved in constructor order, matching the argument order PinManager
    // expects.
    return newInstance(settingsProvider.get(), featureProvider.get());
  }

  public static PinManagerFactory create(Provider<PinRepository> settingsProvider,
      Provider<ZapiExceptionMapper> featureProvider) {
    return new PinManagerFactory(settingsProvider, featureProvider);
  }

  public static PinManager newInstance(PinRepository settings,
      ZapiExceptionMapper feature) {
    return new PinManager(settings, feature);
  }
}
