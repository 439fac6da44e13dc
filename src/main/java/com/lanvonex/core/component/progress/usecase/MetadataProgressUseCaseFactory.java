/*
 * Dagger factory that builds LocalRecordingUpdateUseCase from an OfflineMetadataRepository. It
 * stores a Provider and resolves it on each get, so every call yields a new use case, while the
 * repository may be shared depending on the provider's scope.
 */
package com.lanvonex.core.component.progress.usecase;

import com.lanvonex.core.lpvr.offline.metadata.OfflineMetadataRepository;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class MetadataProgressUseCaseFactory implements Factory<LocalRecordingUpdateUseCase> {
    private final Provider<OfflineMetadataRepository> offlineMetadataRepositoryProvider;

    public MetadataProgressUseCaseFactory(Provider<OfflineMetadataRepository> offlineMetadataRepositoryProvider) {
        this.offlineMetadataRepositoryProvider = offlineMetadataRepositoryProvider;
    }

    @Override
    public LocalRecordingUpdateUseCase get() {
        // The provider is queried on every call rather than once at construction.
        return newInstance(offlineMetadataRepositoryProvider.get());
    }

    public static MetadataProgressUseCaseFactory create(
            Provider<OfflineMetadataRepository> offlineMetadataRepositoryProvider) {
        return new MetadataProgressUseCaseFactory(offlineMetadataRepositoryProvider);
    }

    public static LocalRecordingUpdateUseCase newInstance(OfflineMetadataRepository offlineMetadataRepository) {
        return new LocalRecordingUpdateUseCase(offlineMetadataRepository);
    }
}
