/*
 * Supplies PlaylistDurationUseCase instances built from a RecordingsRepository and a
 * TrackingDispatcher. get() takes one of each from the stored providers and newInstance passes
 * them, repository first, to a new use case, while create builds the factory from the two
 * providers without needing the constructor.
 */
package com.lanvonex.core.component.hub.recordingusecase;

import com.lanvonex.core.component.recording.RecordingsRepository;
import com.lanvonex.core.tracking.TrackingDispatcher;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class RecordingTrackingUseCaseFactory implements Factory<PlaylistDurationUseCase> {
  private final Provider<RecordingsRepository> recordingProvider;

  private final Provider<TrackingDispatcher> trackerProvider;

  public RecordingTrackingUseCaseFactory(Provider<RecordingsRepository> recordingProvider,
      Provider<TrackingDispatcher> trackerProvider) {
    this.recordingProvider = recordingProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public PlaylistDurationUseCase get() {
    // Every call yields a new use case, and whether the repository and dispatcher are shared
    // depends on how their providers are bound.
    return newInstance(recordingProvider.get(), trackerProvider.get());
  }

  public static RecordingTrackingUseCaseFactory create(
      Provider<RecordingsRepository> recordingProvider, Provider<TrackingDispatcher> trackerProvider) {
    return new RecordingTrackingUseCaseFactory(recordingProvider, trackerProvider);
  }

  public static PlaylistDurationUseCase newInstance(RecordingsRepository recordingRepository,
      TrackingDispatcher trackingDispatcher) {
    return new PlaylistDurationUseCase(recordingRepository, trackingDispatcher);
  }
}
