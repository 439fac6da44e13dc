package com.lanvonex.core.component.recording

import backend.ChannelEndpoints
import backend.RecordingEndpoints
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/**
 * J8.2: the series of a coming programme is recorded from its details (the user confirms that
 * episodes already broadcast are recorded too), and the series recording is stopped again.
 */
@RunWith(RobolectricTestRunner::class)
class RecordSeriesJobTest : FromTheLauncher() {

    @Test
    fun aSeriesIsRecordedFromAProgrammesDetailsAndStopped() {
        val channels = backend.part<ChannelEndpoints>()
        val ard = channels.addChannel("ard", "Das Erste", 1)
        val now = System.currentTimeMillis() / 1000
        val program = channels.programs(ard, now + 2 * 3600, now + 2 * 3600).single()
        val series = channels.programme(program.id)!!.seriesId!!
        val recordings = backend.part<RecordingEndpoints>()
        user.logIn().wait(2.0)
        user.link("app://program/${program.id}").waitFor("recordingButtonText")

        user.tap("recordingButton").tap("Record series").waitFor("OK").tap("OK").waitFor("Series recording scheduled")
        assertTrue(recordings.recordsSeries("user@example.org", series, "ard"))
        assertTrue(program.id in recordings.recordedProgrammes("user@example.org"))
        assertTrue(user.tree(), user.shows("Series recording scheduled"))

        user.tap("recordingButton").tap("Cancel series recording").waitFor("Record")
        assertTrue(backend.requests.toString(), "POST zapi/series_recording/remove" in backend.requests)
        assertFalse(recordings.recordsSeries("user@example.org", series, "ard"))
        assertFalse(program.id in recordings.recordedProgrammes("user@example.org"))
        assertTrue(user.tree(), user.shows("Record"))
    }
}
