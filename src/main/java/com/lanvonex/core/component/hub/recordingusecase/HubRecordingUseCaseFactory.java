package com.lanvonex.core.component.hub.recordingusecase;

import com.lanvonex.core.component.recording.RecordingService;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Produces RecordingPageUseCase from one recording service; a new use case is made on every get().
 */
public final class HubRecordingUseCaseFactory implements Factory<RecordingPageUseCase> {
  private final Provider<RecordingService> recordingProvider;

  public HubRecordingUseCaseFactory(Provider<RecordingService> recordingProvider) {
    this.recordingProvider = recordingProvider;
  }

  @Override
  public RecordingPageUseCase get() {
    return newInstance(recordingProvider.get());
  }

  public static HubRecordingUseCaseFactory create(Provider<RecordingService> recordingProvider) {
    return new HubRecordingUseCaseFactory(recordingProvider);
  }

  /**
   * Static path taking the service directly.
   */
  public static RecordingPageUseCase newInstance(RecordingService recordingRepository) {
    return new RecordingPageUseCase(recordingRepository);
  }
}
