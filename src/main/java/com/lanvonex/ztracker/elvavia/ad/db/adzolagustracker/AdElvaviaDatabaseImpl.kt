/*
 * Supplies the SQLDelight schema and database for the ad event store: one table of events keyed by
 * id, and a DAO that inserts, deletes by id, counts rows and reads them in pages in insertion
 * order. Every write notifies both lists of live queries, so open count and page queries run again
 * after any insert or delete. The numbers passed to the driver identify each statement so it can
 * be cached; the create statement passes null and is not cached.
 */
package com.lanvonex.ztracker.elvavia.ad.db.adzolagustracker

import com.squareup.sqldelight.Query
import com.squareup.sqldelight.TransacterImpl
import com.squareup.sqldelight.db.SqlCursor
import com.squareup.sqldelight.db.SqlDriver
import elvavia.events.AdElvaviaDatabase
import elvavia.events.AdElvaviaEvent2
import elvavia.events.AdElvaviaEventDao
import kotlin.reflect.KClass

/**
 * The ad tracker's event store (ad_elvavia.db).
 */
internal fun KClass<AdElvaviaDatabase>.schemaFor(): SqlDriver.Schema = AdElvaviaDatabaseSchema

internal fun KClass<AdElvaviaDatabase>.databaseFor(driver: SqlDriver): AdElvaviaDatabase =
    AdElvaviaDatabaseImpl(driver)

private class AdElvaviaDatabaseImpl(driver: SqlDriver) : AdElvaviaDatabase {
    private val dao = AdElvaviaEventDaoImpl(driver)

    override fun eventDao(): AdElvaviaEventDao = dao
}

private object AdElvaviaDatabaseSchema : SqlDriver.Schema {
    override val version: Int
        get() = 1

    /**
     * This runs on a fresh database. Because id is the TEXT PRIMARY KEY, inserting an event whose
     * id is already stored fails instead of adding a second row.
     */
    override fun create(driver: SqlDriver) {
        driver.execute(null, """
            |CREATE TABLE ad_elvavia_event (
            |  id TEXT NOT NULL PRIMARY KEY,
            |  type TEXT NOT NULL,
            |  app_id INTEGER NOT NULL,
            |  timestamp_iso TEXT NOT NULL,
            |  timezone_offset INTEGER NOT NULL,
            |  params TEXT NOT NULL
            |)
            """.trimMargin(), 0)
    }

    override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) {
        // Version 1 is the only schema.
    }
}

private class AdElvaviaEventDaoImpl(private val driver: SqlDriver) : TransacterImpl(driver), AdElvaviaEventDao {

    /**
     * These are the live count and page queries; notifyQueries tells them to run again.
     */
    private val queryBetween = mutableListOf<Query<*>>()
    private val count = mutableListOf<Query<*>>()

    override fun insert(event: AdElvaviaEvent2) {
        driver.execute(3, """
            |INSERT INTO ad_elvavia_event(id, type, app_id, timestamp_iso, timezone_offset, params)
            |VALUES (?, ?, ?, ?, ?, ?)
            """.trimMargin(), 6) {
            bindString(1, event.id)
            bindString(2, event.type)
            // appId and timezoneOffset are Ints stored as INTEGER through bindLong; the mapper
            // narrows them back with toInt.
            bindLong(3, event.appId.toLong())
            bindString(4, event.timestamp_iso)
            bindLong(5, event.timezoneOffset.toLong())
            bindString(6, event.params)
        }
        // Both lists are notified, because a new row changes the count and can shift the rows in
        // any page.
        notifyQueries(3) { queryBetween + count }
    }

    override fun deleteById(id: String) {
        driver.execute(4, "DELETE FROM ad_elvavia_event WHERE id = ?", 1) {
            bindString(1, id)
        }
        notifyQueries(4) { queryBetween + count }
    }

    /**
     * count(*) never returns NULL, so the !! cannot fail.
     */
    override fun count(): Query<Long> = Query(2, count, driver, "AdElvaviaEvent.sq", "count",
        "SELECT count(*) FROM ad_elvavia_event") { cursor -> cursor.getLong(0)!! }

    /**
     * The stored rows from position [from] (inclusive) to [to] (exclusive), oldest first.
     */
    override fun queryBetween(from: Long, to: Long): Query<AdElvaviaEvent2> =
        QueryBetween(from, to) { cursor ->
            AdElvaviaEvent2(
                cursor.getString(0)!!,
                cursor.getString(1)!!,
                cursor.getLong(2)!!.toInt(),
                cursor.getString(3)!!,
                cursor.getLong(4)!!.toInt(),
                cursor.getString(5)!!
            )
        }

    private inner class QueryBetween<out T : Any>(
        private val from: Long,
        private val to: Long,
        mapper: (SqlCursor) -> T
    ) : Query<T>(queryBetween, mapper) {
        /**
         * ORDER BY rowid keeps pages in insertion order; without it SQLite promises no order, and
         * consecutive pages could overlap or skip rows.
         */
        override fun execute(): SqlCursor = driver.executeQuery(1, """
            |SELECT id, type, app_id, timestamp_iso, timezone_offset, params
            |FROM ad_elvavia_event
            |ORDER BY rowid
            |LIMIT ? OFFSET ?
            """.trimMargin(), 2) {
            // LIMIT is the page length and OFFSET is the start: from 10 and to 25 give 15 rows,
            // starting at the 11th oldest. When to equals from the limit is 0, so no rows come
            // back; when to is below from the limit is negative, and SQLite reads a negative limit
            // as no limit.
            bindLong(1, to - from)
            bindLong(2, from)
        }
    }
}
