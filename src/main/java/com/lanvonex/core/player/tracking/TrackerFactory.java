package com.lanvonex.core.player.tracking;

import com.lanvonex.core.epg.EpgRepository;

import tracker.ZTracker;

import ql.a_2;

/**
 * Builds a new PlaybackTracker on every get(), reading the EPG repository and tracker providers
 * each time.
 */
public final class TrackerFactory implements vj.e_2<PlaybackTracker> {
  private final a_2<EpgRepository> dataProvider;

  private final a_2<ZTracker> trackerProvider;

  public TrackerFactory(a_2<EpgRepository> dataProvider,
      a_2<ZTracker> trackerProvider) {
    this.dataProvider = dataProvider;
    this.trackerProvider = trackerProvider;
  }

  public static TrackerFactory create(a_2<EpgRepository> dataProvider,
      a_2<ZTracker> trackerProvider) {
    return new TrackerFactory(dataProvider, trackerProvider);
  }

  /**
   * Order is repository first, tracker second, matching the PlaybackTracker constructor.
   */
  public static PlaybackTracker newInstance(EpgRepository epgRepository, ZTracker zTracker) {
    return new PlaybackTracker(epgRepository, zTracker);
  }

  @Override
  public PlaybackTracker get() {
    return newInstance(dataProvider.get(), trackerProvider.get());
  }
}
