/*
 * Supplies MediaTrackRepository from the no-argument PlayerModule.provideMediaTrackRepository; the
 * factory keeps no instance, so each get() asks the module again, and a null return fails fast
 * with an exception.
 */
package com.lanvonex.core.dagger.application;

import app.tracks.MediaTrackRepository;

public final class MediaTrackRepositoryFactory implements dagger.internal.Factory<MediaTrackRepository> {
  private final PlayerModule module;

  public MediaTrackRepositoryFactory(PlayerModule module) {
    this.module = module;
  }

  public static MediaTrackRepositoryFactory create(PlayerModule module) {
    return new MediaTrackRepositoryFactory(module);
  }

  public static MediaTrackRepository provideInstance(PlayerModule module) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(module.provideMediaTrackRepository());
  }

  @Override
  public MediaTrackRepository get() {
    return provideInstance(module);
  }
}
