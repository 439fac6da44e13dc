/*
 * Supplies UriProvider through its no-argument constructor. create() returns a shared factory
 * built on first use, and get() gives a new UriProvider on each call.
 */
package com.lanvonex.core.provider;

public final class UriProviderFactory implements dagger.internal.Factory<UriProvider> {
  @Override
  public UriProvider get() {
    return newInstance();
  }

  public static UriProviderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UriProvider newInstance() {
    return new UriProvider();
  }

  private static final class InstanceHolder {
    private static final UriProviderFactory INSTANCE = new UriProviderFactory();
  }
}
