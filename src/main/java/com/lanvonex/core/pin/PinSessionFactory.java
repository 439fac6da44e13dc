/*
 * Builds a ComponentProvider from a ZTracker. get() resolves the ZTracker provider on every call
 * and returns a fresh ComponentProvider, while newInstance() builds one straight from a ZTracker
 * the caller already holds.
 */
package com.lanvonex.core.pin;

import tracker.ZTracker;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class PinSessionFactory implements Factory<ComponentProvider> {
  private final Provider<ZTracker> dataProvider;

  public PinSessionFactory(Provider<ZTracker> dataProvider) {
    this.dataProvider = dataProvider;
  }

  @Override
  public ComponentProvider get() {
    return newInstance(dataProvider.get());
  }

  public static PinSessionFactory create(Provider<ZTracker> dataProvider) {
    return new PinSessionFactory(dataProvider);
  }

  public static ComponentProvider newInstance(ZTracker data) {
    return new ComponentProvider(data);
  }
}
