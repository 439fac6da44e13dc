/*
 * Supplies the offline metadata dependencies by hand. Three provide methods return fixed singleton
 * implementations, and the two create methods build the repository chain.
 * createOfflineMetadataProvider yields an OfflineMetadataRepository, which
 * createOfflineMetadataDataSource then wraps with a mapper into OfflineMetadataRepository2, so the
 * first must run before the second.
 */
package app.offline

import android.content.Context
import app.cache.SimpleCacheSource
import app.cache.SimpleCacheSourceImpl
import cast.CastStateProvider
import cast.DisabledCastState
import com.lanvonex.core.lpvr.offline.metadata.OfflineMetadata
import com.lanvonex.core.lpvr.offline.metadata.OfflineMetadataDatabaseHolder
import com.lanvonex.core.lpvr.offline.metadata.OfflineMetadataDatabaseNameProvider
import com.lanvonex.core.lpvr.offline.metadata.OfflineMetadataDbDataSourceFactory
import com.lanvonex.core.lpvr.offline.metadata.OfflineMetadataRepository
import com.lanvonex.core.lpvr.offline.metadata.OfflineMetadataRepository2
import download.DownloadDataSourceProvider
import download.DownloadDataSourceProviderImpl

class OfflineMetadataModule {

    /**
     * Returns the same shared object on every call, not a new instance.
     */
    fun provideSettingsStore(): SimpleCacheSource = SimpleCacheSourceImpl

    fun provideCacheStore(): DownloadDataSourceProvider = DownloadDataSourceProviderImpl

    /**
     * Callers get the DisabledCastState singleton as their CastStateProvider.
     */
    fun provideLpvrStorageManager(): CastStateProvider = DisabledCastState

    fun createOfflineMetadataProvider(
            context: Context,
            roomDatabaseFactory: OfflineMetadataDatabaseHolder,
            offlineMetadataDbDataSourceFactory: OfflineMetadataDbDataSourceFactory,
            offlineMetadataDatabaseNameProvider: OfflineMetadataDatabaseNameProvider,
            lpvrStorageManager: CastStateProvider
    ): OfflineMetadataRepository {
        // Each call builds a new repository, and nothing here keeps or reuses it, so callers that
        // need one shared instance must hold on to it.
        return OfflineMetadataRepository(
                context,
                roomDatabaseFactory,
                offlineMetadataDbDataSourceFactory,
                offlineMetadataDatabaseNameProvider,
                lpvrStorageManager
        )
    }

    fun createOfflineMetadataDataSource(
            offlineMetadataDataSourceProvider: OfflineMetadataRepository,
            offlineMetadataFactory: OfflineMetadata.OfflineMetadataMapper
    ): OfflineMetadataRepository2 {
        return OfflineMetadataRepository2(offlineMetadataDataSourceProvider, offlineMetadataFactory)
    }
}
