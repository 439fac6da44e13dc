/*
 * Dagger factory that builds VodEpisodeUpdateUseCase from the same VodStatusRepository type that
 * VodStatusInfoFactory uses for movies. get resolves the stored Provider on each call, so each
 * call yields a new use case.
 */
package com.lanvonex.core.component.progress.usecase;

import com.lanvonex.core.component.hub.vod.status.VodStatusRepository;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class VodStatusUseCaseFactory implements Factory<VodEpisodeUpdateUseCase> {
    private final Provider<VodStatusRepository> vodStatusRepositoryProvider;

    public VodStatusUseCaseFactory(Provider<VodStatusRepository> vodStatusRepositoryProvider) {
        this.vodStatusRepositoryProvider = vodStatusRepositoryProvider;
    }

    public static VodStatusUseCaseFactory create(Provider<VodStatusRepository> vodStatusRepositoryProvider) {
        return new VodStatusUseCaseFactory(vodStatusRepositoryProvider);
    }

    public static VodEpisodeUpdateUseCase newInstance(VodStatusRepository vodStatusRepository) {
        return new VodEpisodeUpdateUseCase(vodStatusRepository);
    }

    /**
     * Delegates to newInstance with the repository from the provider.
     */
    @Override
    public VodEpisodeUpdateUseCase get() {
        return newInstance(vodStatusRepositoryProvider.get());
    }
}
