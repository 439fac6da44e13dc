package com.lanvonex.core.component.hub.recordingusecase;

import com.lanvonex.core.component.recording.RecordingService;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Produces StopSeriesRecordingUseCase despite the playback name; the provider is queried on every
 * get().
 */
public final class HubPlaybackUseCaseFactory implements Factory<StopSeriesRecordingUseCase> {
  private final Provider<RecordingService> recordingProvider;

  public HubPlaybackUseCaseFactory(Provider<RecordingService> recordingProvider) {
    this.recordingProvider = recordingProvider;
  }

  @Override
  public StopSeriesRecordingUseCase get() {
    return newInstance(recordingProvider.get());
  }

  public static HubPlaybackUseCaseFactory create(Provider<RecordingService> recordingProvider) {
    return new HubPlaybackUseCaseFactory(recordingProvider);
  }

  /**
   * Static path taking the recording service directly.
   */
  public static StopSeriesRecordingUseCase newInstance(RecordingService recordingRepository) {
    return new StopSeriesRecordingUseCase(recordingRepository);
  }
}
