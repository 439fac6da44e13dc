/*
 * Supplies AdRequestFactory instances. create() returns one shared factory that the holder class
 * builds on first use, while get() makes a new AdRequestFactory on each call.
 */
package com.lanvonex.core.provider;

public final class AdRequestFactoryFactory implements dagger.internal.Factory<AdRequestFactory> {
  @Override
  public AdRequestFactory get() {
    return newInstance();
  }

  public static AdRequestFactoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdRequestFactory newInstance() {
    return new AdRequestFactory();
  }

  private static final class InstanceHolder {
    private static final AdRequestFactoryFactory INSTANCE = new AdRequestFactoryFactory();
  }
}
