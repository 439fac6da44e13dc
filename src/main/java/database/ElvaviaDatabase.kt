/*
 * Defines the SQLDelight database that holds the PA tracker's pending events in its single
 * pa_elvavia_event table. Callers get an instance through create with a driver, and should build
 * that driver with Schema so the table exists before any query runs. The implementation uses the
 * one driver both for the transaction support it inherits and for the event queries.
 */
package database

import com.squareup.sqldelight.Transacter
import com.squareup.sqldelight.db.SqlDriver
import session.PaElvaviaEventQueries
import session.PaElvaviaEventQueriesImpl

/**
 * The PA tracker's event store (pa_elvavia.db).
 */
interface ElvaviaDatabase : Transacter {
    val elvaviaEventQueries: PaElvaviaEventQueries

    companion object {
        val Schema: SqlDriver.Schema
            get() = ElvaviaDatabaseSchema

        /**
         * Each call returns a new implementation wrapped around the given driver.
         */
        fun create(driver: SqlDriver): ElvaviaDatabase = ElvaviaDatabaseImpl(driver)
    }
}

private class ElvaviaDatabaseImpl(driver: SqlDriver) : com.squareup.sqldelight.TransacterImpl(driver),
    ElvaviaDatabase {
    override val elvaviaEventQueries: PaElvaviaEventQueries = PaElvaviaEventQueriesImpl(driver)
}

private object ElvaviaDatabaseSchema : SqlDriver.Schema {
    override val version: Int
        get() = 1

    override fun create(driver: SqlDriver) {
        // eventId is the primary key, so every stored event needs a distinct id; every column is
        // NOT NULL.
        driver.execute(null, """
            |CREATE TABLE pa_elvavia_event (
            |  name TEXT NOT NULL,
            |  eventId TEXT NOT NULL PRIMARY KEY,
            |  timestamp TEXT NOT NULL,
            |  clientTimestamp TEXT NOT NULL,
            |  appId INTEGER NOT NULL,
            |  publicId TEXT NOT NULL,
            |  version TEXT NOT NULL,
            |  client TEXT NOT NULL,
            |  userAgent TEXT NOT NULL,
            |  uuid TEXT NOT NULL,
            |  params TEXT NOT NULL
            |)
            """.trimMargin(), 0)
    }

    override fun migrate(driver: SqlDriver, oldVersion: Int, newVersion: Int) {
        // Version 1 is the only schema.
    }
}
