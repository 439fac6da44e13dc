package com.lanvonex.core.dagger.application;

import factory.ChannelFieldProvider;
import channels.ChannelService;

/**
 * Supplies ChannelFieldProvider from ApplicationModule.provideChannelService, which is given the
 * ChannelService.
 */
public final class ChannelFieldProviderFactory implements vj.e_2<ChannelFieldProvider> {
  private final ApplicationModule module;

  private final ql.a_2<ChannelService> channelServiceProvider;

  public ChannelFieldProviderFactory(ApplicationModule module,
      ql.a_2<ChannelService> channelServiceProvider) {
    this.module = module;
    this.channelServiceProvider = channelServiceProvider;
  }

  public static ChannelFieldProviderFactory create(ApplicationModule module,
      ql.a_2<ChannelService> channelServiceProvider) {
    return new ChannelFieldProviderFactory(module, channelServiceProvider);
  }

  /**
   * The channel service is the only input besides the module.
   */
  public static ChannelFieldProvider provideInstance(ApplicationModule module,
      ChannelService channelService) {
    return vj.h_2.e(module.provideChannelService(channelService));
  }

  @Override
  public ChannelFieldProvider get() {
    // The ChannelService provider is resolved on every call, so each call may produce a new
    // ChannelFieldProvider.
    return provideInstance(module, channelServiceProvider.get());
  }
}
