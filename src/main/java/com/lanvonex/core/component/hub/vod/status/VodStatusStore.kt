package com.lanvonex.core.component.hub.vod.status

import androidx.room.Dao
import androidx.room.Query
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodStatus
import io.reactivex.Observable
import persistence.BaseDao

/**
 * Room DAO of the stored VOD statuses (table vod_status, one row per teasable); the observing
 * queries emit again whenever the table changes.
 */
@Dao
abstract class VodStatusStore : BaseDao<VodStatus>() {

    @Query("SELECT * FROM vod_status")
    abstract fun getAll(): Observable<List<VodStatus>>

    @Query("SELECT * FROM vod_status WHERE teasableId = :teasableId AND teasableType = :teasableType")
    abstract fun getByTeasable(teasableId: String, teasableType: TeasableType): Observable<List<VodStatus>>

    @Query("SELECT * FROM vod_status WHERE teasableId IN (:teasableIds) AND teasableType = :teasableType")
    abstract fun getByTeasables(teasableIds: List<String>, teasableType: TeasableType): Observable<List<VodStatus>>

    @Query("SELECT * FROM vod_status WHERE teasableId = :teasableId AND teasableType = :teasableType")
    abstract fun findByTeasable(teasableId: String, teasableType: TeasableType): List<VodStatus>
}
