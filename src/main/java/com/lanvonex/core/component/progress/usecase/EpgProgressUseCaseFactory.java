/*
 * Dagger factory that builds TimeshiftProgressUpdateUseCase from a ProgressRepository and an
 * EpgRepository. It keeps the two Providers and, on each get, takes one value from each and passes
 * them to newInstance, so whether the repositories are shared depends on how those providers are
 * scoped. create and the constructor are interchangeable.
 */
package com.lanvonex.core.component.progress.usecase;

import com.lanvonex.core.component.progress.repository.ProgressRepository;
import com.lanvonex.core.epg.EpgRepository;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class EpgProgressUseCaseFactory implements Factory<TimeshiftProgressUpdateUseCase> {
    private final Provider<ProgressRepository> progressRepositoryProvider;
    private final Provider<EpgRepository> epgRepositoryProvider;

    public EpgProgressUseCaseFactory(Provider<ProgressRepository> progressRepositoryProvider,
            Provider<EpgRepository> epgRepositoryProvider) {
        this.progressRepositoryProvider = progressRepositoryProvider;
        this.epgRepositoryProvider = epgRepositoryProvider;
    }

    @Override
    public TimeshiftProgressUpdateUseCase get() {
        // The progress repository provider is resolved before the EPG one, matching the
        // constructor's argument order.
        return newInstance(progressRepositoryProvider.get(), epgRepositoryProvider.get());
    }

    public static EpgProgressUseCaseFactory create(Provider<ProgressRepository> progressRepositoryProvider,
            Provider<EpgRepository> epgRepositoryProvider) {
        return new EpgProgressUseCaseFactory(progressRepositoryProvider, epgRepositoryProvider);
    }

    public static TimeshiftProgressUpdateUseCase newInstance(ProgressRepository progressRepository,
            EpgRepository epgRepository) {
        return new TimeshiftProgressUpdateUseCase(progressRepository, epgRepository);
    }
}
