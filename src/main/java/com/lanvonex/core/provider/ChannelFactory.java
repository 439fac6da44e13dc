package com.lanvonex.core.provider;

/**
 * Gives a new IntentProvider per get(), using the UriProvider the provider supplies then.
 */
public final class ChannelFactory implements vj.e_2<IntentProvider> {
  private final ql.a_2<UriProvider> uriProvider;

  public ChannelFactory(ql.a_2<UriProvider> uriProvider) {
    this.uriProvider = uriProvider;
  }

  public static ChannelFactory create(ql.a_2<UriProvider> uriProvider) {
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
