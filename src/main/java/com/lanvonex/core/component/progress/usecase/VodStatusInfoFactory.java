/*
 * Dagger factory that builds VodMovieUpdateUseCase from a VodStatusRepository. get resolves the
 * stored Provider on each call and passes the result to newInstance, so every call yields a new
 * use case.
 */
package com.lanvonex.core.component.progress.usecase;

import com.lanvonex.core.component.hub.vod.status.VodStatusRepository;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class VodStatusInfoFactory implements Factory<VodMovieUpdateUseCase> {
    private final Provider<VodStatusRepository> vodStatusRepositoryProvider;

    public VodStatusInfoFactory(Provider<VodStatusRepository> vodStatusRepositoryProvider) {
        this.vodStatusRepositoryProvider = vodStatusRepositoryProvider;
    }

    @Override
    public VodMovieUpdateUseCase get() {
        return newInstance(vodStatusRepositoryProvider.get());
    }

    public static VodStatusInfoFactory create(Provider<VodStatusRepository> vodStatusRepositoryProvider) {
        return new VodStatusInfoFactory(vodStatusRepositoryProvider);
    }

    /**
     * Lets callers that already hold a repository skip the provider.
     */
    public static VodMovieUpdateUseCase newInstance(VodStatusRepository vodStatusRepository) {
        return new VodMovieUpdateUseCase(vodStatusRepository);
    }
}
