package com.lanvonex.core.component.hub.vod.status

import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.VodStatusUpdateData
import io.reactivex.Completable
import io.reactivex.Observable

/**
 * The stored side of the VOD statuses: what was last fetched from ZAPI, plus the playback positions
 * posted since.
 */
class VodStatusDbDataSource(
    private val vodStatusStore: VodStatusStore,
    private val vodStatusHelper: VodStatusHelpers.VodStatusHelper
) {

    fun getVodStatuses(): Observable<List<VodStatus>> = vodStatusStore.getAll()

    fun getVodStatusForTeasable(teasableId: String, teasableType: TeasableType): Observable<List<VodStatus>> =
        vodStatusStore.getByTeasable(teasableId, teasableType)

    fun getVodStatusForTeasables(teasableIds: List<String>, teasableType: TeasableType): Observable<List<VodStatus>> =
        vodStatusStore.getByTeasables(teasableIds, teasableType)

    /**
     * Blocking; a stored status of the same title is replaced.
     */
    fun insertVodStatuses(statuses: List<VodStatus>) {
        vodStatusStore.insertAll(statuses)
    }

    fun updateVodStatus(update: VodStatusUpdateData): Completable = Completable.fromAction {
        val stored = vodStatusStore.findByTeasable(update.teasableId, update.teasableType).firstOrNull()
        vodStatusStore.insertAll(listOf(vodStatusHelper.applyUpdate(stored, update)))
    }
}
