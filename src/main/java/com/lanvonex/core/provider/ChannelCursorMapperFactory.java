/*
 * Supplies ChannelCursorMapper instances for injection from a GsonHelper and a
 * Channel2.ChannelDataFactory. get() reads both providers on every call, GsonHelper first, and
 * builds a new mapper through newInstance. create() only stores the providers, so nothing is
 * resolved until get() runs.
 */
package com.lanvonex.core.provider;

import factory.Channel2;
import json.GsonHelper;

public final class ChannelCursorMapperFactory implements dagger.internal.Factory<ChannelCursorMapper> {
  private final javax.inject.Provider<GsonHelper> gsonHelperProvider;

  private final javax.inject.Provider<Channel2.ChannelDataFactory> channelDataFactoryProvider;

  public ChannelCursorMapperFactory(javax.inject.Provider<GsonHelper> gsonHelperProvider,
      javax.inject.Provider<Channel2.ChannelDataFactory> channelDataFactoryProvider) {
    this.gsonHelperProvider = gsonHelperProvider;
    this.channelDataFactoryProvider = channelDataFactoryProvider;
  }

  public static ChannelCursorMapperFactory create(javax.inject.Provider<GsonHelper> gsonHelperProvider,
      javax.inject.Provider<Channel2.ChannelDataFactory> channelDataFactoryProvider) {
    return new ChannelCursorMapperFactory(gsonHelperProvider, channelDataFactoryProvider);
  }

  public static ChannelCursorMapper newInstance(GsonHelper gsonHelper,
      Channel2.ChannelDataFactory channelDataFactory) {
    return new ChannelCursorMapper(gsonHelper, channelDataFactory);
  }

  @Override
  public ChannelCursorMapper get() {
    return newInstance(gsonHelperProvider.get(), channelDataFactoryProvider.get());
  }
}
