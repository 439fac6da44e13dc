/*
 * Wraps ApplicationModule.provideChannelService as a Dagger factory: get() resolves a
 * ChannelRemoteSource and passes it through the static provideInstance, which throws rather than
 * returning null.
 */
package com.lanvonex.core.dagger.application;

import factory.ChannelFieldProvider;
import factory.ChannelRemoteSource;

/**
 * Supplies ChannelFieldProvider from ApplicationModule.provideChannelService, which is given the
 * ChannelRemoteSource.
 */
public final class ChannelFieldProviderFactory implements dagger.internal.Factory<ChannelFieldProvider> {
  private final ApplicationModule module;

  private final javax.inject.Provider<ChannelRemoteSource> channelServiceProvider;

  public ChannelFieldProviderFactory(ApplicationModule module,
      javax.inject.Provider<ChannelRemoteSource> channelServiceProvider) {
    this.module = module;
    this.channelServiceProvider = channelServiceProvider;
  }

  public static ChannelFieldProviderFactory create(ApplicationModule module,
      javax.inject.Provider<ChannelRemoteSource> channelServiceProvider) {
    return new ChannelFieldProviderFactory(module, channelServiceProvider);
  }

  public static ChannelFieldProvider provideInstance(ApplicationModule module,
      ChannelRemoteSource channelService) {
    // checkNotNullFromProvides throws a NullPointerException when the module method returns null,
    // so a missing channel provider fails at injection time rather than later at first use.
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideChannelService(channelService));
  }

  @Override
  public ChannelFieldProvider get() {
    // The ChannelRemoteSource provider is resolved on every call, so each call may produce a new
    // ChannelFieldProvider.
    return provideInstance(module, channelServiceProvider.get());
  }
}
