/*
 * Room access to the progress table, which is keyed by show id. Reads are Observables that emit
 * again whenever the table changes, and writes return Completables.
 */
package progress

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import persistence.BaseDao
import io.reactivex.Completable
import io.reactivex.Observable

@Dao
abstract class ProgressDao : BaseDao<ProgressEntity>() {
    @Query("SELECT * FROM progress")
    abstract fun getAll(): Observable<List<ProgressEntity>>

    @Query("SELECT * FROM progress WHERE show_id == :showId")
    abstract fun getByShowId(showId: Long): Observable<List<ProgressEntity>>

    /**
     * REPLACE means that inserting a row with an existing show id overwrites that row's position
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(vararg vodPlaybackPositions: ProgressEntity): Completable

    @Query("DELETE FROM progress")
    abstract fun deleteAll(): Completable

    @Query("DELETE FROM progress WHERE show_id == :showId")
    abstract fun deleteByShowId(showId: Long): Completable
}
