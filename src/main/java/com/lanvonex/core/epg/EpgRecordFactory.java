/*
 * Builds a new GetProgramInfoUseCase on each get(), wrapping the EpgRepository taken from its
 * provider at that moment.
 */
package com.lanvonex.core.epg;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class EpgRecordFactory implements Factory<GetProgramInfoUseCase> {

    /**
     * Asked once per get() and never at construction, so the repository binding is resolved
     * lazily.
     */
    private final Provider<EpgRepository> recordSourceProvider;

    public EpgRecordFactory(Provider<EpgRepository> recordSourceProvider) {
        this.recordSourceProvider = recordSourceProvider;
    }

    public static EpgRecordFactory create(Provider<EpgRepository> recordSourceProvider) {
        return new EpgRecordFactory(recordSourceProvider);
    }


    /**
     * There is no null check on recordSource.
     */
    public static GetProgramInfoUseCase provideRecord(EpgRepository recordSource) {
        return new GetProgramInfoUseCase(recordSource);
    }


    @Override
    public GetProgramInfoUseCase get() {
        return provideRecord(recordSourceProvider.get());
    }
}
