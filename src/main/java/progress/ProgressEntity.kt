/*
 * Each row has a show id as the primary key, which allows one row per show, and holds that show's
 * stored playback position.
 */
package progress

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "progress")
data class ProgressEntity(
    @ColumnInfo(name = "show_id")
    @PrimaryKey
    val showId: Long,
    @ColumnInfo(name = "position")
    val positionInMs: Long
)
