package com.lanvonex.core.lpvr.offline.metadata

import bl.b_2
import bl.h_2

/**
 * Reads report no entries, but deletion fails, so callers see removal could not happen.
 */
object EmptyOfflineMetadataDataSource : OfflineMetadataDataSource {

    override fun getAll(): h_2<List<OfflineMetadataEntity>> =
        h_2.p(listOf())

    override fun getByShowId(showId: Long): h_2<List<OfflineMetadataEntity>> = h_2.p(listOf())

    override fun deleteEntry(entityId: Long, showId: Long): b_2 =
        b_2.j(Throwable("Database unavailable"))
}
