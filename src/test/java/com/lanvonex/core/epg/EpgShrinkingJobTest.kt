package com.lanvonex.core.epg

import app.config.App
import backend.ChannelEndpoints
import com.lanvonex.core.model.ProgramInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher
import java.util.concurrent.TimeUnit

/** J6.4: the pruning the app enqueues after login drops shows that ended more than a week ago. */
@RunWith(RobolectricTestRunner::class)
class EpgShrinkingJobTest : FromTheLauncher() {

    @Test
    fun showsEndedMoreThanAWeekAgoArePruned() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        val epg = (user.app as App).applicationComponent.epgRepository
        val end = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(8)
        val start = end - TimeUnit.HOURS.toMillis(1)
        // The database is read and written off the main thread, as the app does.
        fun <T> db(block: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().submit(block).get()
        db { epg.saveShow(ProgramInfo(7L, "Old show", null, start, end, "ard", listOf(), listOf(), false, null, null, -1, null, null,
            listOf(), -1, false, false, null, -1, -1, false, false, 0L, listOf(), listOf(), -1L, -1L, false, listOf()), "ard") }
        assertEquals(1, db { epg.getShowsInRange(listOf("ard"), start, end) }.size)

        user.logIn()
        for (i in 1..60) if (db { epg.getShowsInRange(listOf("ard"), start, end) }.isNotEmpty()) user.wait(0.5)

        assertTrue(db { epg.getShowsInRange(listOf("ard"), start, end) }.isEmpty())
        val now = System.currentTimeMillis()
        assertTrue(db { epg.getShowsInRange(listOf("ard"), now, now + 1000) }.isNotEmpty())
    }
}
