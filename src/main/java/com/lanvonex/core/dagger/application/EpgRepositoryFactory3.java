/*
 * Produces an EpgRepository by taking a ZapiEpgDataSource, a CacheParamsStore and a
 * DbEpgDataSource from their providers and passing them to CastModule2.createEpgRepository. The
 * three providers are asked in that order on each get(). The module's result then goes through a
 * null check that throws NullPointerException. The field names do not describe what each provider
 * yields; the generic types do.
 */
package com.lanvonex.core.dagger.application;

import com.lanvonex.core.epg.CacheParamsStore;
import com.lanvonex.core.epg.DbEpgDataSource;
import com.lanvonex.core.epg.ZapiEpgDataSource;

import epg.EpgRepository;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EpgRepositoryFactory3 implements Factory<EpgRepository> {

    private final CastModule2 module;


    /**
     * Yields the ZapiEpgDataSource, which is passed first to the module.
     */
    private final Provider<ZapiEpgDataSource> epgStoreProvider;

    /**
     * Yields the CacheParamsStore, which is passed second.
     */
    private final Provider<CacheParamsStore> epgDataSourceProvider;

    /**
     * Yields the DbEpgDataSource, which is passed third.
     */
    private final Provider<DbEpgDataSource> epgSettingsProvider;

    public EpgRepositoryFactory3(CastModule2 module,
                                 Provider<ZapiEpgDataSource> epgStoreProvider,
                                 Provider<CacheParamsStore> epgDataSourceProvider,
                                 Provider<DbEpgDataSource> epgSettingsProvider) {
        this.module = module;
        this.epgStoreProvider = epgStoreProvider;
        this.epgDataSourceProvider = epgDataSourceProvider;
        this.epgSettingsProvider = epgSettingsProvider;
    }

    public static EpgRepositoryFactory3 create(CastModule2 module,
                                               Provider<ZapiEpgDataSource> epgStoreProvider,
                                               Provider<CacheParamsStore> epgDataSourceProvider,
                                               Provider<DbEpgDataSource> epgSettingsProvider) {
        return new EpgRepositoryFactory3(module, epgStoreProvider, epgDataSourceProvider, epgSettingsProvider);
    }

    /**
     * The static form lets callers supply instances directly and skip the providers; the module
     * receives them unchanged and in the same order.
     */
    public static EpgRepository provideEpgRepository(CastModule2 module,
                                                               ZapiEpgDataSource epgStore,
                                                               CacheParamsStore epgDataSource, DbEpgDataSource epgSettings) {
        return Preconditions.checkNotNullFromProvides(module.createEpgRepository(epgStore, epgDataSource, epgSettings));
    }

    @Override
    public EpgRepository get() {
        return provideEpgRepository(module, epgStoreProvider.get(), epgDataSourceProvider.get(), epgSettingsProvider.get());
    }

}
