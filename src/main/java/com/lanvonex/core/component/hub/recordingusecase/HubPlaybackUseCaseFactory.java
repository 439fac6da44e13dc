/*
 * Creates StopSeriesRecordingUseCase instances around a RecordingsRepository: get() resolves the
 * repository provider on each call and newInstance wraps the result in a new use case, so this
 * factory never reuses a use case, though use cases may share a repository if the provider returns
 * the same one.
 */
package com.lanvonex.core.component.hub.recordingusecase;

import com.lanvonex.core.component.recording.RecordingsRepository;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class HubPlaybackUseCaseFactory implements Factory<StopSeriesRecordingUseCase> {
  private final Provider<RecordingsRepository> recordingProvider;

  public HubPlaybackUseCaseFactory(Provider<RecordingsRepository> recordingProvider) {
    this.recordingProvider = recordingProvider;
  }

  @Override
  public StopSeriesRecordingUseCase get() {
    return newInstance(recordingProvider.get());
  }

  public static HubPlaybackUseCaseFactory create(Provider<RecordingsRepository> recordingProvider) {
    return new HubPlaybackUseCaseFactory(recordingProvider);
  }

  public static StopSeriesRecordingUseCase newInstance(RecordingsRepository recordingRepository) {
    return new StopSeriesRecordingUseCase(recordingRepository);
  }
}
