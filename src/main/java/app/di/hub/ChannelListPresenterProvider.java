/*
 * Static helper that forwards five dependencies to the module's createChannelListPresenter and
 * returns the presenter, raising an exception on null instead of passing it on.
 */
package app.di.hub;

import factory.ChannelFieldProvider;

import com.lanvonex.core.epg.EpgRepository;
import com.lanvonex.mobile.components.channel.list.ChannelListPresenter;

import connectivity.ConnectivityProvider;

import dagger.internal.Preconditions;

import loaders.ChannelsLoader;
import loaders.RecordingsLoader;

public final class ChannelListPresenterProvider {
  /**
   * Proxies {@link ChannelAndBillingModule#createChannelListPresenter(ChannelsLoader,
   * ConnectivityProvider, EpgRepository, RecordingsLoader, ChannelFieldProvider)}.
   */
  public static ChannelListPresenter proxyCreateChannelListPresenter(
      ChannelAndBillingModule instance,
      ChannelsLoader channelsLoader,
      ConnectivityProvider connectivityProvider,
      EpgRepository epgRepository,
      RecordingsLoader recordingsLoader,
      ChannelFieldProvider channelProgramProvider) {
    // Arguments go through in declared order, and checkNotNullFromProvides throws
    // NullPointerException if the module returns null, so callers never receive a null presenter.
    return Preconditions.checkNotNullFromProvides(
        instance.createChannelListPresenter(
            channelsLoader,
            connectivityProvider,
            epgRepository,
            recordingsLoader,
            channelProgramProvider));
  }
}
