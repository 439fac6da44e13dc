/*
 * Drives the app from the launcher against the fake backend. A recording of a programme that
 * started three hours ago is cancelled from the programme's details and then restored with Undo.
 * At each step the test checks the request the app sent, the backend's list of recorded programmes
 * and what the screen shows.
 */
package com.lanvonex.core.component.recording

import backend.ChannelEndpoints
import backend.CoreEndpoints
import backend.RecordingEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** A recording deleted from its programme's details comes back with the snackbar's undo. */
@RunWith(RobolectricTestRunner::class)
class DeleteRecordingUndoJobTest : FromTheLauncher() {

    @Test
    fun aRecordingDeletedFromItsDetailsIsRestoredByUndo() {
        // The feature is set on the backend before login, when the app has not yet asked for it.
        backend.part<CoreEndpoints>().setFeature("1", "lpvr_recording", false)
        val channels = backend.part<ChannelEndpoints>()
        val ard = channels.addChannel("ard", "Das Erste", 1)
        // Start and end are the same instant, three hours ago; single() fails unless exactly one
        // programme covers it.
        val past = channels.programs(ard, System.currentTimeMillis() / 1000 - 3 * 3600, System.currentTimeMillis() / 1000 - 3 * 3600).single()
        val recordings = backend.part<RecordingEndpoints>()
        recordings.addRecording("user@example.org", past.id)
        user.logIn().wait(2.0)
        user.link("app://program/${past.id}").waitFor("recordingButtonText")

        user.tap("recordingButton").tap("Cancel episode recording").waitFor("Undo")
        // Passing the request log as the message prints every request the app made when the check
        // fails.
        assertTrue(backend.requests.toString(), "POST zapi/playlist/remove" in backend.requests)
        assertEquals(emptyList<Long>(), recordings.recordedProgrammes("user@example.org"))
        // user.tree() is the failure message, so a failing check prints the screen's contents.
        assertTrue(user.tree(), user.shows("Das Erste programme ${past.slot} deleted") && !user.shows("Recorded"))

        user.tap("Undo").waitFor("Recorded")
        assertTrue(backend.requests.toString(), "POST zapi/playlist/recording/undelete" in backend.requests)
        assertEquals(listOf(past.id), recordings.recordedProgrammes("user@example.org"))
        assertTrue(user.tree(), user.shows("Recorded"))
    }
}
