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

/** The pruning the app enqueues after login drops shows that ended more than a week ago. */
@RunWith(RobolectricTestRunner::class)
class EpgShrinkingJobTest : FromTheLauncher() {

    @Test
    fun showsEndedMoreThanAWeekAgoArePruned() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        val epg = (user.app as App).applicationComponent.epgRepository
        val now = System.currentTimeMillis()
        // The database is read and written off the main thread, as the app does.
        fun <T> db(block: () -> T): T = java.util.concurrent.Executors.newSingleThreadExecutor().submit(block).get()
        fun show(id: Long, daysAgo: Long) = (now - TimeUnit.DAYS.toMillis(daysAgo)).let { end ->
            db { epg.saveShow(ProgramInfo(id, "Old show", null, end - TimeUnit.HOURS.toMillis(1), end, "ard", listOf(), listOf(), false, null, null, -1, null, null,
                listOf(), -1, false, false, null, -1, -1, false, false, 0L, listOf(), listOf(), -1L, -1L, false, listOf()), "ard") }
            end
        }
        fun shows(from: Long, to: Long) = db { epg.getShowsInRange(listOf("ard"), from, to) }.size
        // The download starts at the login, so what is on air is read when asked, not at the test's start.
        fun onAir() = System.currentTimeMillis().let { shows(it, it + 1000) }
        val weekOld = show(7L, 8)
        val dayOld = show(8L, 1)
        assertEquals(1, shows(weekOld - 1000, weekOld))

        // The pruning and the guide download run as the app's work after the login: wait for both.
        user.logIn()
        val until = System.nanoTime() + TimeUnit.SECONDS.toNanos(120)
        while ((shows(weekOld - 1000, weekOld) > 0 || onAir() == 0) && System.nanoTime() < until) user.wait(0.5)

        assertEquals(0, shows(weekOld - 1000, weekOld))
        assertEquals(1, shows(dayOld - 1000, dayOld))
        assertTrue(onAir() > 0)
    }
}
