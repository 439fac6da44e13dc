package com.lanvonex.core.lpvr.offline.metadata

import bl.b_2
import bl.h_2

internal interface OfflineMetadataDataSource {
    fun getByShowId(showId: Long): h_2<List<OfflineMetadataEntity>>

    fun getAll(): h_2<List<OfflineMetadataEntity>>

    /**
     * The entry is identified by both showId and entityId.
     */
    fun deleteEntry(showId: Long, entityId: Long): b_2
}
