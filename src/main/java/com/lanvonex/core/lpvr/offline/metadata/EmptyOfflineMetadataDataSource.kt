/*
 * Implements the offline metadata source with no storage behind it: both queries emit one empty
 * list and complete, and deletion always fails with an error.
 */
package com.lanvonex.core.lpvr.offline.metadata

import io.reactivex.Completable
import io.reactivex.Flowable

object EmptyOfflineMetadataDataSource : OfflineMetadataDataSource {

    override fun getAll(): Flowable<List<OfflineMetadataEntity>> =
        Flowable.just(listOf())

    override fun getByShowId(showId: Long): Flowable<List<OfflineMetadataEntity>> = Flowable.just(listOf())

    override fun deleteEntry(entityId: Long, showId: Long): Completable =
        Completable.error(Throwable("Database unavailable"))
}
