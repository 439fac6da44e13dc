package com.lanvonex.core.provider;

import factory.Channel2;
import json.GsonHelper;

/**
 * Gives a new ChannelCursorMapper per get(), reading both providers on each call.
 */
public final class ChannelCursorMapperFactory implements vj.e_2<ChannelCursorMapper> {
  private final ql.a_2<GsonHelper> gsonHelperProvider;

  private final ql.a_2<Channel2.ChannelDataFactory> channelDataFactoryProvider;

  public ChannelCursorMapperFactory(ql.a_2<GsonHelper> gsonHelperProvider,
      ql.a_2<Channel2.ChannelDataFactory> channelDataFactoryProvider) {
    this.gsonHelperProvider = gsonHelperProvider;
    this.channelDataFactoryProvider = channelDataFactoryProvider;
  }

  public static ChannelCursorMapperFactory create(ql.a_2<GsonHelper> gsonHelperProvider,
      ql.a_2<Channel2.ChannelDataFactory> channelDataFactoryProvider) {
    return new ChannelCursorMapperFactory(gsonHelperProvider, channelDataFactoryProvider);
  }

  /**
   * Gson helper first, channel data factory second, matching the ChannelCursorMapper constructor.
   */
  public static ChannelCursorMapper newInstance(GsonHelper gsonHelper,
      Channel2.ChannelDataFactory channelDataFactory) {
    return new ChannelCursorMapper(gsonHelper, channelDataFactory);
  }

  @Override
  public ChannelCursorMapper get() {
    return newInstance(gsonHelperProvider.get(), channelDataFactoryProvider.get());
  }
}
