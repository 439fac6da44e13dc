/*
 * Supplies RecordingPageUseCase instances: get() asks the provider for a RecordingsRepository and
 * newInstance constructs a new use case with it on each call, while create lets callers build the
 * factory from a provider without the constructor.
 */
package com.lanvonex.core.component.hub.recordingusecase;

import com.lanvonex.core.component.recording.RecordingsRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class HubRecordingUseCaseFactory implements Factory<RecordingPageUseCase> {
  private final Provider<RecordingsRepository> recordingProvider;

  public HubRecordingUseCaseFactory(Provider<RecordingsRepository> recordingProvider) {
    this.recordingProvider = recordingProvider;
  }

  @Override
  public RecordingPageUseCase get() {
    return newInstance(recordingProvider.get());
  }

  public static HubRecordingUseCaseFactory create(Provider<RecordingsRepository> recordingProvider) {
    return new HubRecordingUseCaseFactory(recordingProvider);
  }

  public static RecordingPageUseCase newInstance(RecordingsRepository recordingRepository) {
    return new RecordingPageUseCase(recordingRepository);
  }
}
