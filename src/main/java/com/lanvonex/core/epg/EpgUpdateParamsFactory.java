/*
 * Constructs a new UpdateEpgUseCase on every get() from four provider outputs: an EvsaNoManager, a
 * ZapiEpgDataSource, a DbEpgDataSource and a BroadcastSender. All four providers are called inside
 * get() in that order, and their values go straight to the constructor in the same order with no
 * null checks. The constructor only stores the providers, so no dependency is resolved until a use
 * case is requested.
 */
package com.lanvonex.core.epg;

import app.platform.BroadcastSender;
import app.evsano.EvsaNoManager;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Field names do not match their types: networkStatusProvider gives a EvsaNoManager,
 * epgStoreProvider gives ZapiEpgDataSource, epgSettingsProvider gives DbEpgDataSource and
 * errorReporterProvider gives BroadcastSender.
 */
public final class EpgUpdateParamsFactory implements Factory<UpdateEpgUseCase> {

    private final Provider<EvsaNoManager> networkStatusProvider;

    private final Provider<ZapiEpgDataSource> epgStoreProvider;

    private final Provider<DbEpgDataSource> epgSettingsProvider;

    private final Provider<BroadcastSender> errorReporterProvider;

    /**
     * The providers are kept as given; none is invoked here.
     */
    public EpgUpdateParamsFactory(Provider<EvsaNoManager> networkStatusProvider,
                                  Provider<ZapiEpgDataSource> epgStoreProvider,
                                  Provider<DbEpgDataSource> epgSettingsProvider,
                                  Provider<BroadcastSender> errorReporterProvider) {
        this.networkStatusProvider = networkStatusProvider;
        this.epgStoreProvider = epgStoreProvider;
        this.epgSettingsProvider = epgSettingsProvider;
        this.errorReporterProvider = errorReporterProvider;
    }

    public static EpgUpdateParamsFactory create(Provider<EvsaNoManager> networkStatusProvider,
                                                Provider<ZapiEpgDataSource> epgStoreProvider,
                                                Provider<DbEpgDataSource> epgSettingsProvider,
                                                Provider<BroadcastSender> errorReporterProvider) {
        return new EpgUpdateParamsFactory(networkStatusProvider, epgStoreProvider, epgSettingsProvider, errorReporterProvider);
    }

    /**
     * Positional arguments follow the UpdateEpgUseCase constructor. Each of the four types is
     * distinct, so a swap fails to compile.
     */
    public static UpdateEpgUseCase provideEpgUpdateParams(EvsaNoManager networkStatus,
                                                                            ZapiEpgDataSource epgStore,
                                                                            DbEpgDataSource epgSettings,
                                                                            BroadcastSender errorReporter) {
        return new UpdateEpgUseCase(networkStatus, epgStore, epgSettings, errorReporter);
    }


    @Override
    public UpdateEpgUseCase get() {
        // Arguments are evaluated left to right, so a failing provider stops the calls to the
        // providers after it and no use case is built.
        return provideEpgUpdateParams(networkStatusProvider.get(), epgStoreProvider.get(), epgSettingsProvider.get(), errorReporterProvider.get());
    }

}
