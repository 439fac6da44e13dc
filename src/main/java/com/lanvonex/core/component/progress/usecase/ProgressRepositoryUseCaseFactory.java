/*
 * Dagger factory that builds RecordingProgressUpdateUseCase from a ProgressRepository. get
 * resolves the stored Provider each time and passes the result to newInstance, so every call
 * yields a new use case; create and the constructor are equivalent.
 */
package com.lanvonex.core.component.progress.usecase;

import com.lanvonex.core.component.progress.repository.ProgressRepository;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ProgressRepositoryUseCaseFactory implements Factory<RecordingProgressUpdateUseCase> {
    private final Provider<ProgressRepository> progressRepositoryProvider;

    public ProgressRepositoryUseCaseFactory(Provider<ProgressRepository> progressRepositoryProvider) {
        this.progressRepositoryProvider = progressRepositoryProvider;
    }

    @Override
    public RecordingProgressUpdateUseCase get() {
        return newInstance(progressRepositoryProvider.get());
    }

    public static ProgressRepositoryUseCaseFactory create(Provider<ProgressRepository> progressRepositoryProvider) {
        return new ProgressRepositoryUseCaseFactory(progressRepositoryProvider);
    }

    public static RecordingProgressUpdateUseCase newInstance(ProgressRepository progressRepository) {
        return new RecordingProgressUpdateUseCase(progressRepository);
    }
}
