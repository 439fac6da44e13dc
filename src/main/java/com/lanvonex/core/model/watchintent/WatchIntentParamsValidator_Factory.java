/*
 * Builds WatchIntentParamsValidator objects from a ChannelsDataSource, a
 * ProgramAvailabilityChecker, a ConnectivityProvider and a ChannelFieldProvider. The constructor
 * stores the four providers without calling them, so nothing is created until get(). get() reads
 * each provider once and passes the results in constructor order through newInstance(). All of
 * these types except ProgramAvailabilityChecker are also taken directly by
 * WatchIntentFactory_Factory.
 */
package com.lanvonex.core.model.watchintent;

import connectivity.ConnectivityProvider;

import dagger.internal.Factory;

import factory.ChannelFieldProvider;
import factory.ChannelsDataSource;

import javax.inject.Provider;

import app.media.ProgramAvailabilityChecker;

public final class WatchIntentParamsValidator_Factory implements Factory<WatchIntentParamsValidator> {
  private final Provider<ChannelsDataSource> channelsDataSourceProvider;

  /**
   * Supplies a ProgramAvailabilityChecker, though the field and parameter still use the name
   * programInfoHelper.
   */
  private final Provider<ProgramAvailabilityChecker> programInfoHelperProvider;

  private final Provider<ConnectivityProvider> connectivityProvider;

  private final Provider<ChannelFieldProvider> channelFieldProvider;

  public WatchIntentParamsValidator_Factory(Provider<ChannelsDataSource> channelsDataSourceProvider,
      Provider<ProgramAvailabilityChecker> programInfoHelperProvider,
      Provider<ConnectivityProvider> connectivityProvider,
      Provider<ChannelFieldProvider> channelFieldProvider) {
    this.channelsDataSourceProvider = channelsDataSourceProvider;
    this.programInfoHelperProvider = programInfoHelperProvider;
    this.connectivityProvider = connectivityProvider;
    this.channelFieldProvider = channelFieldProvider;
  }

  @Override
  public WatchIntentParamsValidator get() {
    // Returns a new validator on each call. The values are passed by position, so their order must
    // match the validator constructor; if a provider throws, the ones after it are not asked.
    return newInstance(channelsDataSourceProvider.get(), programInfoHelperProvider.get(), connectivityProvider.get(), channelFieldProvider.get());
  }

  public static WatchIntentParamsValidator_Factory create(
      Provider<ChannelsDataSource> channelsDataSourceProvider,
      Provider<ProgramAvailabilityChecker> programInfoHelperProvider,
      Provider<ConnectivityProvider> connectivityProvider,
      Provider<ChannelFieldProvider> channelFieldProvider) {
    // Returns a new factory on every call; unlike the no-argument factories, no instance is
    // shared.
    return new WatchIntentParamsValidator_Factory(channelsDataSourceProvider, programInfoHelperProvider, connectivityProvider, channelFieldProvider);
  }

  public static WatchIntentParamsValidator newInstance(ChannelsDataSource channelsDataSource,
      ProgramAvailabilityChecker programInfoHelper, ConnectivityProvider connectivityProvider,
      ChannelFieldProvider channelFieldProvider) {
    return new WatchIntentParamsValidator(channelsDataSource, programInfoHelper, connectivityProvider, channelFieldProvider);
  }
}
