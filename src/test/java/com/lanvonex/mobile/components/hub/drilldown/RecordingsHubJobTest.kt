/*
 * Tests the cloud recordings hub with local recording switched off. The first test records three
 * programmes, two on Das Erste and one on ZDF, and walks the hub's count, sort, channel filter and
 * batch removal. The second removes one recording from its sheet and restores it with the
 * snackbar's undo, checking the backend's recorded list before and after.
 */
package com.lanvonex.mobile.components.hub.drilldown

import android.widget.TextView
import backend.ChannelEndpoints
import backend.CoreEndpoints
import backend.RecordingEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

@RunWith(RobolectricTestRunner::class)
class RecordingsHubJobTest : FromTheLauncher() {

    @Test
    fun theRecordingsHubListsSortsFiltersAndDeletesSeveralAtOnce() {
        // Cloud recordings are edited in the hub only while local recording is off.
        backend.part<CoreEndpoints>().setFeature("1", "lpvr_recording", false)
        val channels = backend.part<ChannelEndpoints>()
        val ard = channels.addChannel("ard", "Das Erste", 1)
        val zdf = channels.addChannel("zdf", "ZDF", 2)
        val now = System.currentTimeMillis() / 1000
        val oldest = channels.programs(ard, now - 3 * 3600, now - 3 * 3600).single()
        // Start times are now minus 3 h, now minus 1 h and now, so the first is the oldest and the
        // hub counts three recordings.
        val recorded = listOf(oldest, channels.programs(ard, now - 3600, now - 3600).single(), channels.programs(zdf, now, now).single())
        recorded.forEach { backend.part<RecordingEndpoints>().addRecording("user@example.org", it.id) }

        user.logIn()
        user.link("app://recordings")
        assertTrue(user.tree(), user.shows("Your recordings") && !user.shows("Nothing to show here yet."))
        user.tap("Your recordings")
        assertEquals("3", (user.view("countText") as TextView).text.toString())

        user.tap("Sort").tap("Oldest")
        assertTrue(user.shows("Das Erste programme ${oldest.slot}"))
        // Picking zdf in the sort sheet narrows the list to the one ZDF recording, hence a count
        // of 1.
        user.tap("Sort").tap("zdf").back()
        assertEquals("1", (user.view("countText") as TextView).text.toString())
        user.tap("Sort").tap("zdf").back()

        // Selecting all and confirming must send the batch removal request to the backend.
        user.tap("Filter and sort").tap("Select all").tap("3 filters").tap("OK")
        assertTrue("POST zapi/playlist/batch_remove" in backend.requests)
        assertTrue(user.shows("3 recordings"))
    }

    /** A recording removed from its sheet in the list comes back with the snackbar's undo. */
    @Test
    fun aRecordingRemovedInTheListComesBackWithUndo() {
        backend.part<CoreEndpoints>().setFeature("1", "lpvr_recording", false)
        val channels = backend.part<ChannelEndpoints>()
        // 3 * 3600 = 10800 s before now, so the recorded programme has already aired.
        val past = channels.programs(channels.addChannel("ard", "Das Erste", 1), System.currentTimeMillis() / 1000 - 3 * 3600, System.currentTimeMillis() / 1000 - 3 * 3600).single()
        val recordings = backend.part<RecordingEndpoints>()
        recordings.addRecording("user@example.org", past.id)
        user.logIn()
        user.link("app://recordings").tap("Your recordings").waitFor("Watch recording")

        user.tap("moreInfoTextView").tap("Cancel episode recording").waitFor("Undo")
        // Right after removal the backend holds no recording for the account, and the row no
        // longer shows Recorded.
        assertEquals(emptyList<Long>(), recordings.recordedProgrammes("user@example.org"))
        assertTrue(user.tree(), !user.shows("Recorded"))
        user.tap("Undo").waitFor("Recorded")
        assertTrue(backend.requests.toString(), "POST zapi/playlist/recording/undelete" in backend.requests)
        // Undo posts undelete, and the backend's list holds the same programme id again.
        assertEquals(listOf(past.id), recordings.recordedProgrammes("user@example.org"))
        assertTrue(user.tree(), user.shows("Recorded"))
    }
}
