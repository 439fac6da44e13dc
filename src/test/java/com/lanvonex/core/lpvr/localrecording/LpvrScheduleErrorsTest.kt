package com.lanvonex.core.lpvr.localrecording

import backend.ChannelEndpoints
import backend.CoreEndpoints
import backend.RecordingEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** A local recording the recorder can't take is refused with the user told why, and nothing is scheduled. */
@RunWith(RobolectricTestRunner::class)
class LpvrScheduleErrorsTest : FromTheLauncher() {

    private val recordings get() = backend.part<RecordingEndpoints>()

    /** Logs in with the account's recorder set up by [recorder] and records the coming programme from its details. */
    private fun recordAComingProgramme(recorder: RecordingEndpoints.() -> Unit) {
        backend.part<CoreEndpoints>().setFeature("1", "lpvr_scheduling", true)
        backend.part<CoreEndpoints>().setFeature("1", "lpvr_recording", false)
        recordings.recorder()
        val channels = backend.part<ChannelEndpoints>()
        val now = System.currentTimeMillis() / 1000
        val program = channels.programs(channels.addChannel("ard", "Das Erste", 1), now + 2 * 3600, now + 2 * 3600).single()
        user.logIn().wait(2.0)
        user.link("app://program/${program.id}").waitFor("recordingButtonText")
        user.tap("recordingButton").tap("Record episode").wait(1.0)
    }

    @Test
    fun anOfflineRecorderIsReportedUnavailable() {
        recordAComingProgramme { addRecorder("user@example.org", 7L, "Living room", status = "offline") }

        assertTrue(backend.requests.toString(), "POST zapi/lpvr/schedule_recording" in backend.requests)
        assertTrue(user.tree(), user.shows("This channel is not available."))
        assertEquals(emptyList<Long>(), recordings.localRecordings("user@example.org", 7L))
    }

    /** Only the account's default recorder takes schedules from the app; the request is not even sent. */
    @Test
    fun aRecorderThatIsNotTheDefaultOneIsNotSupported() {
        recordAComingProgramme { addRecorder("user@example.org", 8L, "Bedroom", isDefault = false) }

        assertTrue(backend.requests.toString(), "POST zapi/lpvr/schedule_recording" !in backend.requests)
        assertTrue(user.tree(), user.shows("This function is not supported."))
        assertEquals(emptyList<Long>(), recordings.localRecordings("user@example.org", 8L))
    }
}
