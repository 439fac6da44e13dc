/*
 * Builds GetRecordingWatchIntentUseCase objects for Dagger from a RecordingRepository provider
 * that the factory holds. create wraps the provider, and each get call asks it for a repository
 * and passes that to newInstance, yielding a new use case every time.
 */
package com.lanvonex.core.model.watchintent.usecase;

import com.lanvonex.core.component.recording.RecordingRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

public final class GetRecordingWatchIntentUseCase_Factory implements Factory<GetRecordingWatchIntentUseCase> {
  private final Provider<RecordingRepository> repositoryProvider;

  public GetRecordingWatchIntentUseCase_Factory(Provider<RecordingRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetRecordingWatchIntentUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetRecordingWatchIntentUseCase_Factory create(
      Provider<RecordingRepository> repositoryProvider) {
    return new GetRecordingWatchIntentUseCase_Factory(repositoryProvider);
  }

  /**
   * Bypasses the provider, for callers that already hold a repository.
   */
  public static GetRecordingWatchIntentUseCase newInstance(RecordingRepository repository) {
    return new GetRecordingWatchIntentUseCase(repository);
  }
}
