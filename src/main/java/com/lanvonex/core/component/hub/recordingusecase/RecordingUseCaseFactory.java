package com.lanvonex.core.component.hub.recordingusecase;

import com.lanvonex.core.component.recording.RecordingService;
import com.lanvonex.core.tracking.TrackingDispatcher;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Produces BatchRemoveRecordingsUseCase; both providers are resolved again on every get(), so each
 * use case gets whatever instances they return.
 */
public final class RecordingUseCaseFactory implements Factory<BatchRemoveRecordingsUseCase> {
  private final Provider<RecordingService> recordingProvider;

  private final Provider<TrackingDispatcher> trackerProvider;

  public RecordingUseCaseFactory(Provider<RecordingService> recordingProvider,
      Provider<TrackingDispatcher> trackerProvider) {
    this.recordingProvider = recordingProvider;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public BatchRemoveRecordingsUseCase get() {
    return newInstance(recordingProvider.get(), trackerProvider.get());
  }

  public static RecordingUseCaseFactory create(Provider<RecordingService> recordingProvider,
      Provider<TrackingDispatcher> trackerProvider) {
    return new RecordingUseCaseFactory(recordingProvider, trackerProvider);
  }

  /**
   * Static path that takes the recording service and tracking dispatcher already resolved, in
   * constructor order.
   */
  public static BatchRemoveRecordingsUseCase newInstance(RecordingService recordingRepository,
      TrackingDispatcher trackingDispatcher) {
    return new BatchRemoveRecordingsUseCase(recordingRepository, trackingDispatcher);
  }
}
