/*
 * Builds RecordingInfoUseCase objects from a RecordingsRepository and a ZapiExceptionFactory, each
 * behind a provider. get() resolves both and newInstance hands them to a new use case in that
 * order, and the factory itself keeps only the two providers.
 */
package com.lanvonex.core.component.hub.recordingusecase;

import com.lanvonex.core.component.recording.RecordingsRepository;
import javax.inject.Provider;
import dagger.internal.Factory;
import zapi.ZapiExceptionFactory;

public final class HubUseCaseFactory implements Factory<RecordingInfoUseCase> {
  private final Provider<RecordingsRepository> recordingProvider;

  /**
   * Supplies the ZapiExceptionFactory that reaches the use case as its second argument.
   */
  private final Provider<ZapiExceptionFactory> scheduleProvider;

  public HubUseCaseFactory(Provider<RecordingsRepository> recordingProvider,
      Provider<ZapiExceptionFactory> scheduleProvider) {
    this.recordingProvider = recordingProvider;
    this.scheduleProvider = scheduleProvider;
  }

  @Override
  public RecordingInfoUseCase get() {
    return newInstance(recordingProvider.get(), scheduleProvider.get());
  }

  public static HubUseCaseFactory create(Provider<RecordingsRepository> recordingProvider,
      Provider<ZapiExceptionFactory> scheduleProvider) {
    return new HubUseCaseFactory(recordingProvider, scheduleProvider);
  }

  public static RecordingInfoUseCase newInstance(RecordingsRepository recordingRepository,
      ZapiExceptionFactory exceptionFactory) {
    return new RecordingInfoUseCase(recordingRepository, exceptionFactory);
  }
}
