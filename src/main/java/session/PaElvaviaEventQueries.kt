/*
 * Keeps tracker events in the pa_elvavia_event table through SQLDelight: insert writes one row,
 * selectFirstNRows pages through the rows in rowid order, count returns the row total and
 * deleteById removes rows by event id. Both writing statements notify the live select and count
 * queries so that their listeners run them again.
 */
package session

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver

/**
 * The statements on the pa_elvavia_event table.
 */
interface PaElvaviaEventQueries : Transacter {
    /**
     * Oldest stored events first.
     */
    fun selectFirstNRows(offset: Long, limit: Long): Query<PaElvaviaEventEntity>

    fun count(): Query<Long>

    fun insert(
        name: String,
        eventId: String,
        timestamp: String,
        clientTimestamp: String,
        appId: Int,
        publicId: String,
        version: String,
        client: String,
        userAgent: String,
        uuid: String,
        params: String
    )

    fun deleteById(eventId: String)
}

internal class PaElvaviaEventQueriesImpl(private val driver: SqlDriver) : TransacterImpl(driver),
    PaElvaviaEventQueries {

    /**
     * Registries of the live queries for each statement; insert and deleteById pass both lists to
     * notifyQueries.
     */
    private val selectFirstNRows = mutableListOf<Query<*>>()
    private val count = mutableListOf<Query<*>>()

    /**
     * Columns are read by index in the SELECT's column order; each non-null assertion relies on
     * that column holding a value, and appId, stored as a long, is narrowed to Int.
     */
    override fun selectFirstNRows(offset: Long, limit: Long): Query<PaElvaviaEventEntity> =
        SelectFirstNRowsQuery(offset, limit) { cursor ->
            PaElvaviaEventEntity(
                cursor.getString(0)!!,
                cursor.getString(1)!!,
                cursor.getString(2)!!,
                cursor.getString(3)!!,
                cursor.getLong(4)!!.toInt(),
                cursor.getString(5)!!,
                cursor.getString(6)!!,
                cursor.getString(7)!!,
                cursor.getString(8)!!,
                cursor.getString(9)!!,
                cursor.getString(10)!!
            )
        }

    /**
     * Built anew on each call but registered in the shared count list, so inserts and deletes
     * notify it.
     */
    override fun count(): Query<Long> = Query(2, count, driver, "PaElvaviaEvent.sq", "count",
        "SELECT count(*) FROM pa_elvavia_event") { cursor -> cursor.getLong(0)!! }

    override fun insert(
        name: String,
        eventId: String,
        timestamp: String,
        clientTimestamp: String,
        appId: Int,
        publicId: String,
        version: String,
        client: String,
        userAgent: String,
        uuid: String,
        params: String
    ) {
        // Values are bound by 1-based position in the order of the column list; appId is widened
        // to long.
        driver.execute(3, """
            |INSERT INTO pa_elvavia_event(name, eventId, timestamp, clientTimestamp, appId, publicId, version, client, userAgent, uuid, params)
            |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
            """.trimMargin(), 11) {
            bindString(1, name)
            bindString(2, eventId)
            bindString(3, timestamp)
            bindString(4, clientTimestamp)
            bindLong(5, appId.toLong())
            bindString(6, publicId)
            bindString(7, version)
            bindString(8, client)
            bindString(9, userAgent)
            bindString(10, uuid)
            bindString(11, params)
        }
        // Notifying after the insert lets listeners see the new row in both the page and the
        // count.
        notifyQueries(3) { selectFirstNRows + count }
    }

    override fun deleteById(eventId: String) {
        // Deleting an id that is not in the table removes nothing, but listeners are still
        // notified.
        driver.execute(4, "DELETE FROM pa_elvavia_event WHERE eventId = ?", 1) {
            bindString(1, eventId)
        }
        notifyQueries(4) { selectFirstNRows + count }
    }

    private inner class SelectFirstNRowsQuery<out T : Any>(
        private val offset: Long,
        private val limit: Long,
        mapper: (SqlCursor) -> T
    ) : Query<T>(selectFirstNRows, mapper) {
        /**
         * Rows come in rowid order; with offset 100 and limit 50, rows 101 to 150 in that order
         * are returned.
         */
        override fun execute(): SqlCursor = driver.executeQuery(1, """
            |SELECT name, eventId, timestamp, clientTimestamp, appId, publicId, version, client, userAgent, uuid, params
            |FROM pa_elvavia_event
            |ORDER BY rowid
            |LIMIT ? OFFSET ?
            """.trimMargin(), 2) {
            // LIMIT comes before OFFSET in the SQL, so limit binds to slot 1 and offset to slot 2,
            // the reverse of the constructor order.
            bindLong(1, limit)
            bindLong(2, offset)
        }
    }
}
