package com.lanvonex.core.lpvr.offline.metadata

import io.reactivex.Completable as b_2
import io.reactivex.Flowable as h_2

/**
 * Reads report no entries, but deletion fails, so callers see removal could not happen.
 */
object EmptyOfflineMetadataDataSource : OfflineMetadataDataSource {

    override fun getAll(): h_2<List<OfflineMetadataEntity>> =
        h_2.just(listOf())

    override fun getByShowId(showId: Long): h_2<List<OfflineMetadataEntity>> = h_2.just(listOf())

    override fun deleteEntry(entityId: Long, showId: Long): b_2 =
        b_2.error(Throwable("Database unavailable"))
}
