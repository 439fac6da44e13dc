package com.lanvonex.core.lpvr.offline.metadata

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.lanvonex.core.model.StreamType
import java.util.UUID

/**
 * The unique index on show_id and cid means a show can hold at most one row per cid, so a second
 * insert of the same pair breaks the constraint.
 */
@Entity(
    tableName = "offline_metadata",
    indices = [Index(value = ["show_id", "cid"], unique = true)],
)
/**
 * LpvrInfo's fields are flattened into columns of this same table. Properties without ColumnInfo,
 * such as cid, positionMs and quality, use their property names as column names. The license id is
 * stored as a BLOB.
 */
data class OfflineMetadataEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long,
    @ColumnInfo(name = "remote_recording_id")
    val remoteRecordingId: Long,
    @ColumnInfo(name = "show_id")
    val showId: Long,
    val cid: String,
    @ColumnInfo(name = "scheduled_start_time")
    val scheduledStartMs: Long,
    @ColumnInfo(name = "scheduled_end_time")
    val scheduledEndMs: Long,
    @ColumnInfo(name = "started_at_ms")
    val startedAtMs: Long?,
    @ColumnInfo(name = "completed_at_ms")
    val completedAtMs: Long?,
    @Embedded
    val lpvrInfo: LpvrInfo,
    val positionMs: Long,
    val quality: String,
    @ColumnInfo(name = "worker_id")
    val workerId: UUID?,
    @ColumnInfo(name = "stream_type")
    val streamType: StreamType,
    @ColumnInfo(name = "pre_padding_in_sec")
    val prePaddingInSec: Int,
    @ColumnInfo(name = "post_padding_in_sec")
    val postPaddingInSec: Int,
    @ColumnInfo(name = "forward_seeking_allowed")
    val isForwardSeekingAllowed: Boolean,
    @ColumnInfo(name = "license_id", typeAffinity = ColumnInfo.BLOB)
    val licenseId: ByteArray?,
)
