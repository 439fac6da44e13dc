/*
 * Publishes the current OfflineMetadataDataSource as an Observable that starts from
 * EmptyOfflineMetadataDataSource, so every subscriber receives a source at once. The context,
 * database holder, factory, name provider and CastStateProvider are held as private dependencies.
 */
package com.lanvonex.core.lpvr.offline.metadata

import android.content.Context
import cast.CastStateProvider
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

class OfflineMetadataRepository(
    private val context: Context,
    private val roomDatabaseFactory: OfflineMetadataDatabaseHolder,
    private val offlineMetadataDbDataSourceFactory: OfflineMetadataDbDataSourceFactory,
    private val offlineMetadataDatabaseNameProvider: OfflineMetadataDatabaseNameProvider,
    private val lpvrStorageManager: CastStateProvider,
) {
    private val dataSourceSubject =
        BehaviorSubject.createDefault<OfflineMetadataDataSource>(EmptyOfflineMetadataDataSource)
    /**
     * distinctUntilChanged skips a source that equals the one just emitted, so subscribers do not
     * react twice to the same data source.
     */
    private val dataSourceObservable = dataSourceSubject.distinctUntilChanged()

    val dataSource: Observable<OfflineMetadataDataSource>
        get() = dataSourceObservable
}
