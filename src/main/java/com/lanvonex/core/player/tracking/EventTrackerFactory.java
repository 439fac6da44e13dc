package com.lanvonex.core.player.tracking;

import tracker.ZTracker;

import ql.a_2;

/**
 * Builds a new InteractionTracker on every get(); the only dependency is the ZTracker.
 */
public final class EventTrackerFactory implements vj.e_2<InteractionTracker> {
  private final a_2<ZTracker> trackerProvider;

  public EventTrackerFactory(a_2<ZTracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static EventTrackerFactory create(a_2<ZTracker> trackerProvider) {
    return new EventTrackerFactory(trackerProvider);
  }

  public static InteractionTracker newInstance(ZTracker zTracker) {
    return new InteractionTracker(zTracker);
  }

  @Override
  public InteractionTracker get() {
    return newInstance(trackerProvider.get());
  }
}
