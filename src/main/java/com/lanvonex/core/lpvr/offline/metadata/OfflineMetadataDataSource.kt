/*
 * Defines reactive access to stored offline metadata entities: Flowable lists for one show or for
 * all shows, and a deletion that returns a Completable.
 */
package com.lanvonex.core.lpvr.offline.metadata

import io.reactivex.Completable
import io.reactivex.Flowable

interface OfflineMetadataDataSource {
    fun getByShowId(showId: Long): Flowable<List<OfflineMetadataEntity>>

    fun getAll(): Flowable<List<OfflineMetadataEntity>>

    fun deleteEntry(showId: Long, entityId: Long): Completable
}
