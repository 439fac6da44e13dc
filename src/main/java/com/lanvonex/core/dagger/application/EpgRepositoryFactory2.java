package com.lanvonex.core.dagger.application;

import com.lanvonex.core.epg.UpdateEpgInteractor;
import com.lanvonex.core.epg.UpdateEpgUseCase;

import ql.a_2;

import vj.e_2;
import vj.h_2;

/**
 * Supplies an UpdateEpgInteractor from ApplicationModule.provideEpgRepository, wrapping an
 * UpdateEpgUseCase.
 */
public final class EpgRepositoryFactory2 implements e_2<UpdateEpgInteractor> {
    private final ApplicationModule module;

    private final a_2<UpdateEpgUseCase> epgProvider;

    public EpgRepositoryFactory2(ApplicationModule module, a_2<UpdateEpgUseCase> epgProvider) {
        this.module = module;
        this.epgProvider = epgProvider;
    }

    @Override
    public UpdateEpgInteractor get() {
        // The use case is resolved from its provider on every call.
        return proxyProvideEpgRepository(module, epgProvider.get());
    }

    public static EpgRepositoryFactory2 create(ApplicationModule module, a_2<UpdateEpgUseCase> epgProvider) {
        return new EpgRepositoryFactory2(module, epgProvider);
    }

    public static UpdateEpgInteractor proxyProvideEpgRepository(ApplicationModule instance, UpdateEpgUseCase epg) {
        // Result passes through h_2.e.
        return h_2.e(instance.provideEpgRepository(epg));
    }
}
