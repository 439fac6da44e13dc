/*
 * Drives the app from the launcher to schedule a recording of a programme two hours ahead on
 * recorder 7 of the account. The first test schedules the recording and cancels it, checking the
 * lpvr requests and the backend's local recordings after each step. The second test sets the
 * recorder offline and checks that the schedule is refused and nothing is stored. Both tests set
 * the two features on the backend before login.
 */
package com.lanvonex.core.lpvr.localrecording.usecase

import backend.ChannelEndpoints
import backend.CoreEndpoints
import backend.RecordingEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** A coming programme is recorded on the account's local recorder from its details, and cancelled again. */
@RunWith(RobolectricTestRunner::class)
class LocalRecordingJobTest : FromTheLauncher() {

    @Test
    fun aProgrammeIsRecordedOnTheLocalRecorderAndCancelled() {
        // Scheduling on a recorder box of the account, not recording on this device.
        backend.part<CoreEndpoints>().setFeature("1", "lpvr_scheduling", true)
        backend.part<CoreEndpoints>().setFeature("1", "lpvr_recording", false)
        val recordings = backend.part<RecordingEndpoints>()
        // Recorder 7 belongs to the account; no isDefault argument is passed.
        recordings.addRecorder("user@example.org", 7L, "Living room")
        val channels = backend.part<ChannelEndpoints>()
        val now = System.currentTimeMillis() / 1000
        // Start and end are the same instant two hours ahead; single() fails unless exactly one
        // programme covers it.
        val program = channels.programs(channels.addChannel("ard", "Das Erste", 1), now + 2 * 3600, now + 2 * 3600).single()
        user.logIn().wait(2.0)
        user.link("app://program/${program.id}").waitFor("recordingButtonText")

        user.tap("recordingButton").tap("Record episode").waitFor("Recording scheduled")
        assertTrue(backend.requests.toString(), "POST zapi/lpvr/schedule_recording" in backend.requests)
        // The programme goes to recorder 7's local list.
        assertEquals(listOf(program.id), recordings.localRecordings("user@example.org", 7L))
        // The account's recorded programmes stay empty, so nothing went to the cloud recording
        // list.
        assertEquals(emptyList<Long>(), recordings.recordedProgrammes("user@example.org"))
        // Besides the awaited "Recording scheduled", the details also show "Recording set".
        assertTrue(user.tree(), user.shows("Recording set"))

        user.tap("recordingButton").tap("Cancel episode recording").waitFor("Record")
        // Cancelling sends the lpvr cancel request, not the playlist removal used for cloud
        // recordings.
        assertTrue(backend.requests.toString(), "POST zapi/lpvr/cancel_recording" in backend.requests)
        assertEquals(emptyList<Long>(), recordings.localRecordings("user@example.org", 7L))
        assertTrue(user.tree(), user.shows("Record") && !user.shows("Recording scheduled"))
    }

    /** A recorder that is offline refuses the schedule (code 621), and the user is told so. */
    @Test
    fun anOfflineRecorderRefusesTheRecordingAndTheUserIsTold() {
        backend.part<CoreEndpoints>().setFeature("1", "lpvr_scheduling", true)
        backend.part<CoreEndpoints>().setFeature("1", "lpvr_recording", false)
        val recordings = backend.part<RecordingEndpoints>()
        // The setup is the same as in the first test, except that the recorder's status is
        // offline.
        recordings.addRecorder("user@example.org", 7L, "Living room", status = "offline")
        val channels = backend.part<ChannelEndpoints>()
        val now = System.currentTimeMillis() / 1000
        val program = channels.programs(channels.addChannel("ard", "Das Erste", 1), now + 2 * 3600, now + 2 * 3600).single()
        user.logIn().wait(2.0)
        user.link("app://program/${program.id}").waitFor("recordingButtonText")

        user.tap("recordingButton").tap("Record episode").waitFor("This channel is not available.", 10.0)
        // The request was still sent; the refusal comes from the backend's answer.
        assertTrue(backend.requests.toString(), "POST zapi/lpvr/schedule_recording" in backend.requests)
        assertEquals(emptyList<Long>(), recordings.localRecordings("user@example.org", 7L))
        // The button is back at "Record" next to the error message, since nothing was scheduled.
        assertTrue(user.tree(), user.shows("This channel is not available.") && user.shows("Record"))
    }
}
