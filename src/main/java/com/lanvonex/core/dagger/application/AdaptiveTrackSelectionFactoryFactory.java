/*
 * Supplies the track selection factory by calling
 * PlayerModule.provideAdaptiveTrackSelectionFactory on every get(), with no inputs and no caching;
 * a null from that module method is turned into an exception instead of being returned.
 */
package com.lanvonex.core.dagger.application;

import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection;

public final class AdaptiveTrackSelectionFactoryFactory implements dagger.internal.Factory<AdaptiveTrackSelection.Factory> {
  private final PlayerModule module;

  public AdaptiveTrackSelectionFactoryFactory(PlayerModule module) {
    this.module = module;
  }

  public static AdaptiveTrackSelectionFactoryFactory create(PlayerModule module) {
    return new AdaptiveTrackSelectionFactoryFactory(module);
  }

  public static AdaptiveTrackSelection.Factory provideInstance(PlayerModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideAdaptiveTrackSelectionFactory());
  }

  @Override
  public AdaptiveTrackSelection.Factory get() {
    return provideInstance(module);
  }
}
