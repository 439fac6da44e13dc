/*
 * Dagger factory that builds a GetEnabledAudioLanguageUseCase from a MediaTrackRepository. get
 * resolves the repository through the stored provider on every call and hands it to newInstance,
 * which invokes the constructor, so each call creates a new use case.
 */
package com.lanvonex.core.component.language;

import dagger.internal.Factory;

import javax.inject.Provider;

import app.tracks.MediaTrackRepository;

public final class LanguageSettingsFactory implements Factory<GetEnabledAudioLanguageUseCase> {
  private final Provider<MediaTrackRepository> serviceProvider;

  public LanguageSettingsFactory(Provider<MediaTrackRepository> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  public static LanguageSettingsFactory create(Provider<MediaTrackRepository> serviceProvider) {
    return new LanguageSettingsFactory(serviceProvider);
  }

  public static GetEnabledAudioLanguageUseCase newInstance(MediaTrackRepository mediaTrackRepository) {
    return new GetEnabledAudioLanguageUseCase(mediaTrackRepository);
  }

  @Override
  public GetEnabledAudioLanguageUseCase get() {
    return newInstance(serviceProvider.get());
  }
}
