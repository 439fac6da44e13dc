/*
 * Supplies IntentProvider instances. get() reads a UriProvider from its provider and wraps it in a
 * new IntentProvider on each call.
 */
package com.lanvonex.core.provider;

public final class ChannelFactory implements dagger.internal.Factory<IntentProvider> {
  private final javax.inject.Provider<UriProvider> uriProvider;

  public ChannelFactory(javax.inject.Provider<UriProvider> uriProvider) {
    this.uriProvider = uriProvider;
  }

  public static ChannelFactory create(javax.inject.Provider<UriProvider> uriProvider) {
    return new ChannelFactory(uriProvider);
  }

  public static IntentProvider newInstance(UriProvider uriProvider) {
    return new IntentProvider(uriProvider);
  }

  @Override
  public IntentProvider get() {
    return newInstance(uriProvider.get());
  }
}
