/*
 * Room base DAO giving typed subclasses a batch insert that replaces rows on key conflict, plus a
 * single-row update.
 */
package persistence

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Update

/**
 * Base DAO that contains common database operations.
 */
@Dao
abstract class BaseDao<T> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insertAll(entities: List<T>): Array<Long>

    @Update
    abstract fun update(entity: T)
}
