/*
 * Dagger factory that turns an UpdateEpgUseCase into an UpdateEpgInteractor through
 * ApplicationModule.provideEpgRepository; the class and method names say EpgRepository, but the
 * bound type is the interactor.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.epg.UpdateEpgInteractor;
import com.lanvonex.core.epg.UpdateEpgUseCase;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EpgRepositoryFactory2 implements Factory<UpdateEpgInteractor> {
    private final ApplicationModule module;

    /**
     * Despite the name epgProvider, this supplies the UpdateEpgUseCase that the interactor is
     * built from, and it is resolved on each get().
     */
    private final Provider<UpdateEpgUseCase> epgProvider;

    public EpgRepositoryFactory2(ApplicationModule module, Provider<UpdateEpgUseCase> epgProvider) {
        this.module = module;
        this.epgProvider = epgProvider;
    }

    @Override
    public UpdateEpgInteractor get() {
        return proxyProvideEpgRepository(module, epgProvider.get());
    }

    public static EpgRepositoryFactory2 create(ApplicationModule module, Provider<UpdateEpgUseCase> epgProvider) {
        return new EpgRepositoryFactory2(module, epgProvider);
    }

    /**
     * A null interactor from the module surfaces here as a NullPointerException.
     */
    public static UpdateEpgInteractor proxyProvideEpgRepository(ApplicationModule instance, UpdateEpgUseCase epg) {
        // Result passes through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(instance.provideEpgRepository(epg));
    }
}
