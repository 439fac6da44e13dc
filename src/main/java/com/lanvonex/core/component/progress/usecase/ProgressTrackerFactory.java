/*
 * Dagger factory that builds ReplayProgressUpdateUseCase from a ProgressRepository. get resolves
 * the stored Provider each time and passes the result to newInstance, so each call yields a new
 * use case.
 */
package com.lanvonex.core.component.progress.usecase;

import com.lanvonex.core.component.progress.repository.ProgressRepository;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ProgressTrackerFactory implements Factory<ReplayProgressUpdateUseCase> {
    private final Provider<ProgressRepository> progressRepositoryProvider;

    public ProgressTrackerFactory(Provider<ProgressRepository> progressRepositoryProvider) {
        this.progressRepositoryProvider = progressRepositoryProvider;
    }

    @Override
    public ReplayProgressUpdateUseCase get() {
        return newInstance(progressRepositoryProvider.get());
    }

    public static ProgressTrackerFactory create(Provider<ProgressRepository> progressRepositoryProvider) {
        return new ProgressTrackerFactory(progressRepositoryProvider);
    }

    public static ReplayProgressUpdateUseCase newInstance(ProgressRepository progressRepository) {
        return new ReplayProgressUpdateUseCase(progressRepository);
    }
}
