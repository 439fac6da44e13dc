package com.lanvonex.core.component.hub.vod.status

import androidx.room.Dao
import com.lanvonex.core.model.VodStatus
import persistence.BaseDao

/**
 * Room DAO of the stored VOD statuses (table vod_status, one row per teasable).
 */
@Dao
abstract class VodStatusStore : BaseDao<VodStatus>()
