/*
 * Supplies InteractionTracker instances for injection. get() reads a ZTracker from the provider at
 * call time and builds a new tracker around it on every call.
 */
package com.lanvonex.core.player.tracking;

import tracker.ZTracker;

import javax.inject.Provider;

public final class EventTrackerFactory implements dagger.internal.Factory<InteractionTracker> {
  private final Provider<ZTracker> trackerProvider;

  public EventTrackerFactory(Provider<ZTracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static EventTrackerFactory create(Provider<ZTracker> trackerProvider) {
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
