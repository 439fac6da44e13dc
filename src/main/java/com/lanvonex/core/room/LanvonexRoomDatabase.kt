/*
 * Room database with EPG, VOD status and progress tables, one abstract DAO accessor each,
 * implemented by Room's generated code. Room checks stored schemas against version 22, so changing
 * any entity requires raising it. The Converters class supplies conversions for column types Room
 * cannot store directly.
 */
package com.lanvonex.core.room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.lanvonex.core.model.VodStatus as VodStatusModule
import com.lanvonex.core.component.hub.vod.status.VodStatusStore
import com.lanvonex.core.epg.EpgDao
import com.lanvonex.core.epg.EpgEntity
import persistence.TypeConverters as Converters
import progress.ProgressDao
import progress.ProgressEntity

@Database(
    entities = [EpgEntity::class, VodStatusModule::class, ProgressEntity::class],
    version = 22,
    exportSchema = false
)
@TypeConverters(Converters::class)
abstract class LanvonexRoomDatabase : RoomDatabase() {
    abstract fun getEpgDao(): EpgDao

    abstract fun getVodStatusDao(): VodStatusStore

    abstract fun getMiscDao(): ProgressDao
}
