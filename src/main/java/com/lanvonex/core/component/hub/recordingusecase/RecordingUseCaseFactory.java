/*
 * Creates BatchRemoveRecordingsUseCase instances that depend on a RecordingsRepository and a
 * TrackingDispatcher, both supplied through providers. get() resolves the providers at call time
 * and newInstance constructs the use case with the repository first and the dispatcher second,
 * while the static create and newInstance allow building the factory or the use case directly.
 */
package com.lanvonex.core.component.hub.recordingusecase;

import com.lanvonex.core.component.recording.RecordingsRepository;
import com.lanvonex.core.tracking.TrackingDispatcher;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class RecordingUseCaseFactory implements Factory<BatchRemoveRecordingsUseCase> {
  private final Provider<RecordingsRepository> recordingProvider;

  private final Provider<TrackingDispatcher> trackerProvider;

  public RecordingUseCaseFactory(Provider<RecordingsRepository> recordingProvider,
      Provider<TrackingDispatcher> trackerProvider) {
    this.recordingProvider = recordingProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public BatchRemoveRecordingsUseCase get() {
    // Each call yields a separate use case, and nothing is cached here.
    return newInstance(recordingProvider.get(), trackerProvider.get());
  }

  public static RecordingUseCaseFactory create(Provider<RecordingsRepository> recordingProvider,
      Provider<TrackingDispatcher> trackerProvider) {
    return new RecordingUseCaseFactory(recordingProvider, trackerProvider);
  }

  public static BatchRemoveRecordingsUseCase newInstance(RecordingsRepository recordingRepository,
      TrackingDispatcher trackingDispatcher) {
    return new BatchRemoveRecordingsUseCase(recordingRepository, trackingDispatcher);
  }
}
