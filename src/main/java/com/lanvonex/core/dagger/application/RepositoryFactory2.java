/*
 * Combines configuration, repository and profile inputs into a MediaInfoFactory through
 * MediaInfoModule.provideMediaInfoBuilder. The constructor only stores the module and five
 * providers, and all work happens in get(). get() evaluates the providers left to right before
 * calling the module: config store, config source, repository data source, profile store, profile
 * source. If any provider throws, the module is never reached; if the module returns null, a
 * NullPointerException is thrown.
 */
package com.lanvonex.core.dagger.application;

import ub.MediaInfoFactory;
import repository.RepositoryDataSource;
import config.ConfigSource;
import config.ConfigStore;
import profile.ProfileSource;
import profile.ProfileStore;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Assembles a MediaInfoFactory from five sources, all fetched from their providers on every get(), so a
 * fresh repository is built each call unless the graph scopes it.
 */
public final class RepositoryFactory2 implements Factory<MediaInfoFactory> {
    /**
     * The module that actually builds the MediaInfoFactory; it is held for the factory's whole
     * lifetime.
     */
    private final MediaInfoModule module;

    /**
     * First of the config pair: the store here, the source below. Both are passed before the
     * repository data source.
     */
    private final Provider<ConfigStore> configStoreProvider;

    private final Provider<ConfigSource> configSourceProvider;

    private final Provider<RepositoryDataSource> repositoryDataSourceProvider;

    /**
     * The profile pair is passed last, store before source.
     */
    private final Provider<ProfileStore> profileStoreProvider;

    private final Provider<ProfileSource> profileSourceProvider;

    public RepositoryFactory2(MediaInfoModule module,
                              Provider<ConfigStore> configStoreProvider,
                              Provider<ConfigSource> configSourceProvider,
                              Provider<RepositoryDataSource> repositoryDataSourceProvider,
                              Provider<ProfileStore> profileStoreProvider,
                              Provider<ProfileSource> profileSourceProvider) {
        this.module = module;
        this.configStoreProvider = configStoreProvider;
        this.configSourceProvider = configSourceProvider;
        this.repositoryDataSourceProvider = repositoryDataSourceProvider;
        this.profileStoreProvider = profileStoreProvider;
        this.profileSourceProvider = profileSourceProvider;
    }

    public static RepositoryFactory2 create(MediaInfoModule module,
                                            Provider<ConfigStore> configStoreProvider,
                                            Provider<ConfigSource> configSourceProvider,
                                            Provider<RepositoryDataSource> repositoryDataSourceProvider,
                                            Provider<ProfileStore> profileStoreProvider,
                                            Provider<ProfileSource> profileSourceProvider) {
        return new RepositoryFactory2(module, configStoreProvider, configSourceProvider, repositoryDataSourceProvider, profileStoreProvider, profileSourceProvider);
    }

    /**
     * Parameters line up one-to-one with provideMediaInfoBuilder. ConfigStore and ConfigSource are
     * distinct types, as are ProfileStore and ProfileSource, so the compiler catches a swap within
     * either pair.
     */
    public static MediaInfoFactory provideRepository(MediaInfoModule module,
                                                         ConfigStore configStore,
                                                         ConfigSource configSource,
                                                         RepositoryDataSource repositoryDataSource,
                                                         ProfileStore profileStore, ProfileSource profileSource) {
        return Preconditions.checkNotNullFromProvides(module.provideMediaInfoBuilder(configStore, configSource, repositoryDataSource, profileStore, profileSource));
    }

    @Override
    public MediaInfoFactory get() {
        // Java evaluates these arguments left to right, which fixes the order in which the five
        // providers are asked.
        return provideRepository(module, configStoreProvider.get(), configSourceProvider.get(), repositoryDataSourceProvider.get(), profileStoreProvider.get(), profileSourceProvider.get());
    }
}
