package com.lanvonex.core.dagger.application;

import app.tracks.MediaTrackRepository;

/**
 * Supplies MediaTrackRepository from PlayerModule.provideCeHelper; it has no other inputs.
 */
public final class MediaTrackRepositoryFactory implements vj.e_2<MediaTrackRepository> {
  private final PlayerModule module;

  public MediaTrackRepositoryFactory(PlayerModule module) {
    this.module = module;
  }

  public static MediaTrackRepositoryFactory create(PlayerModule module) {
    return new MediaTrackRepositoryFactory(module);
  }

  /**
   * Only the module is needed.
   */
  public static MediaTrackRepository provideInstance(PlayerModule module) {
    return vj.h_2.e(module.provideCeHelper());
  }

  @Override
  public MediaTrackRepository get() {
    return provideInstance(module);
  }
}
