/*
 * Builds a TrackSelectorFactory from an Android Context and a Media3
 * AdaptiveTrackSelection.Factory. Both inputs come from providers resolved when get() runs, so a
 * new TrackSelectorFactory is created per call. newInstance() serves callers already holding both
 * objects.
 */
package com.lanvonex.core.player;

import android.content.Context;

import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class PlayerTrackSelectorFactory implements Factory<TrackSelectorFactory> {
  private final Provider<Context> contextProvider;

  /**
   * Supplies the Media3 adaptive track selection factory, which is passed on unchanged as the
   * second argument.
   */
  private final Provider<AdaptiveTrackSelection.Factory> trackSelectionProvider;

  public PlayerTrackSelectorFactory(Provider<Context> contextProvider,
      Provider<AdaptiveTrackSelection.Factory> trackSelectionProvider) {
    this.contextProvider = contextProvider;
    this.trackSelectionProvider = trackSelectionProvider;
  }

  @Override
  public TrackSelectorFactory get() {
    // The Context is fetched before the selection factory, by left-to-right argument evaluation.
    return newInstance(contextProvider.get(), trackSelectionProvider.get());
  }

  public static PlayerTrackSelectorFactory create(Provider<Context> contextProvider,
      Provider<AdaptiveTrackSelection.Factory> trackSelectionProvider) {
    return new PlayerTrackSelectorFactory(contextProvider, trackSelectionProvider);
  }

  public static TrackSelectorFactory newInstance(Context context,
      AdaptiveTrackSelection.Factory trackSelection) {
    return new TrackSelectorFactory(context, trackSelection);
  }
}
