/*
 * Supplies PlaybackTracker instances for injection from an EpgRepository and a ZTracker. get()
 * reads both providers on each call, repository first, and passes them to newInstance. newInstance
 * can also be called directly when both values are at hand.
 */
package com.lanvonex.core.player.tracking;

import com.lanvonex.core.epg.EpgRepository;

import tracker.ZTracker;

import javax.inject.Provider;

public final class TrackerFactory implements dagger.internal.Factory<PlaybackTracker> {
  private final Provider<EpgRepository> dataProvider;

  private final Provider<ZTracker> trackerProvider;

  public TrackerFactory(Provider<EpgRepository> dataProvider,
      Provider<ZTracker> trackerProvider) {
    this.dataProvider = dataProvider;
    this.trackerProvider = trackerProvider;
  }

  public static TrackerFactory create(Provider<EpgRepository> dataProvider,
      Provider<ZTracker> trackerProvider) {
    return new TrackerFactory(dataProvider, trackerProvider);
  }

  public static PlaybackTracker newInstance(EpgRepository epgRepository, ZTracker zTracker) {
    return new PlaybackTracker(epgRepository, zTracker);
  }

  @Override
  public PlaybackTracker get() {
    return newInstance(dataProvider.get(), trackerProvider.get());
  }
}
