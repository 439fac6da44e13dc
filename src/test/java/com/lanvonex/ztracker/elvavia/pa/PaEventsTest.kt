/*
 * Runs the PA tracker against a test server started for each test. Events are stored in the
 * pa_elvavia.db SQLite file and posted in batches, and the test watches the tracker's log, the row
 * count and what the server collected. A first tracker posts to a path that fails. A second
 * tracker over the same database then posts successfully, sending the events the first one left as
 * well.
 */
package com.lanvonex.ztracker.elvavia.pa

import analytics.AnalyticsEvent
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import backend.OpsEndpoints
import backend.ZapiServer
import logging.ZTrackerLogger
import okhttp3.Interceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tracker.ZTracker

@RunWith(RobolectricTestRunner::class)
class PaEventsTest {

    private val context = RuntimeEnvironment.getApplication()
    private val server = ZapiServer().start()
    private val log = mutableListOf<String>()

    @After
    fun stop() = server.close()

    private fun startTracker(endpoint: String): ZTracker {
        val paTracker = createPaElvaviaTracker<Interceptor>(context) {
            this.endpoint = endpoint
            sizeListToWatch = 2
            // One hour, far beyond the 10 s waits here.
            loopPeriodInMs = 3_600_000
            // The logger can run off the test thread, so the list is locked on every write and
            // read.
            logger = ZTrackerLogger { message -> synchronized(log) { log += message } }
            paramsBuilder = { appId = 7; publicId = "public-1"; version = "2.2407.1"; client = "phone"; userAgent = "test"; uuid = "uuid-1" }
        }
        return ZTracker(true, ZTrackerLogger.empty(), setOf(paTracker))
    }

    private fun pageOpen(page: String) = AnalyticsEvent("page_open", listOf(PaElvaviaTracker::class), mapOf("page_name" to page))

    private fun storedEvents(): Long {
        val db = SQLiteDatabase.openDatabase(context.getDatabasePath("pa_elvavia.db").path, null, SQLiteDatabase.OPEN_READONLY)
        // Opens a fresh read-only handle on each call, closed by use.
        return db.use { DatabaseUtils.queryNumEntries(it, "pa_elvavia_event") }
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            // check throws IllegalStateException naming the awaited condition once 10 s have
            // passed.
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    @Test
    fun eventsArePostedInBatchesAndKeptUntilAPostSucceeds() {
        val collected = server.part<OpsEndpoints>().paEvents

        val failing = startTracker(server.baseUrl + "no_collector")
        failing.track(pageOpen("hub"))
        failing.track(pageOpen("guide"))
        waitFor("the failed post") { synchronized(log) { log.any { it.contains("failed to sync") } } }
        assertEquals(0, collected.size)
        // The failed batch stays in the store: both rows remain.
        assertEquals(2L, storedEvents())

        val working = startTracker(server.baseUrl + "pa_events")
        working.track(pageOpen("search"))
        working.track(pageOpen("settings"))
        waitFor("all four events") { synchronized(server.part<OpsEndpoints>()) { collected.size == 4 } }

        val pages = synchronized(server.part<OpsEndpoints>()) { collected.map { it["pageName"].asString } }
        // Oldest first: the two events the failing tracker left go out before the new ones.
        assertEquals(listOf("hub", "guide", "search", "settings"), pages)
        assertEquals("page_open", collected[0]["name"].asString)
        assertEquals(7, collected[0]["appId"].asInt)
        assertEquals("public-1", collected[0]["publicId"].asString)
        // Rows are deleted after the post succeeds, which may lag behind the server's receipt,
        // hence the wait.
        waitFor("the sent events to leave the store") { storedEvents() == 0L }
    }
}
