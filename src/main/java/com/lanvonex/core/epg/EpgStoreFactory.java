/*
 * Constructs a new ZapiEpgDataSource on every get() from three provider outputs: a
 * ZapiEpgInterface, an EvsaNoManager and a Gson. The providers are asked in that order, and their
 * values are passed straight to the constructor in the same order with no null checks.
 */
package com.lanvonex.core.epg;

import com.google.gson.Gson;
import app.evsano.EvsaNoManager;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class EpgStoreFactory implements Factory<ZapiEpgDataSource> {

    /**
     * Yields the ZapiEpgInterface, the constructor's first argument.
     */
    private final Provider<ZapiEpgInterface> cacheProvider;

    /**
     * Yields the EvsaNoManager, passed second.
     */
    private final Provider<EvsaNoManager> preferenceStoreProvider;

    /**
     * Yields the Gson, passed third.
     */
    private final Provider<Gson> gsonProvider;

    public EpgStoreFactory(Provider<ZapiEpgInterface> cacheProvider,
                           Provider<EvsaNoManager> preferenceStoreProvider,
                           Provider<Gson> gsonProvider) {
        this.cacheProvider = cacheProvider;
        this.preferenceStoreProvider = preferenceStoreProvider;
        this.gsonProvider = gsonProvider;
    }

    public static EpgStoreFactory create(Provider<ZapiEpgInterface> cacheProvider,
                                         Provider<EvsaNoManager> preferenceStoreProvider,
                                         Provider<Gson> gsonProvider) {
        return new EpgStoreFactory(cacheProvider, preferenceStoreProvider, gsonProvider);
    }

    /**
     * Static, so the same construction can be used with instances already in hand.
     */
    public static ZapiEpgDataSource provideEpgStore(ZapiEpgInterface cache,
                                                    EvsaNoManager preferenceStore,
                                                    Gson gson) {
        return new ZapiEpgDataSource(cache, preferenceStore, gson);
    }

    @Override
    public ZapiEpgDataSource get() {
        return provideEpgStore(cacheProvider.get(), preferenceStoreProvider.get(), gsonProvider.get());
    }

}
