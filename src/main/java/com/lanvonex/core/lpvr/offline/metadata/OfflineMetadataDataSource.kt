package com.lanvonex.core.lpvr.offline.metadata

import io.reactivex.Completable as b_2
import io.reactivex.Flowable as h_2

interface OfflineMetadataDataSource {
    fun getByShowId(showId: Long): h_2<List<OfflineMetadataEntity>>

    fun getAll(): h_2<List<OfflineMetadataEntity>>

    /**
     * The entry is identified by both showId and entityId.
     */
    fun deleteEntry(showId: Long, entityId: Long): b_2
}
