package com.lanvonex.core.component.recording

import backend.ChannelEndpoints
import backend.RecordingEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** J8.1: a coming programme is recorded from its details, which then show it scheduled, and the recording is cancelled again. */
@RunWith(RobolectricTestRunner::class)
class RecordProgrammeJobTest : FromTheLauncher() {

    @Test
    fun aProgrammeIsRecordedFromItsDetailsAndCancelled() {
        val channels = backend.part<ChannelEndpoints>()
        val ard = channels.addChannel("ard", "Das Erste", 1)
        val now = System.currentTimeMillis() / 1000
        val program = channels.programs(ard, now + 2 * 3600, now + 2 * 3600).single()
        val recordings = backend.part<RecordingEndpoints>()
        user.logIn().wait(2.0)
        user.link("app://program/${program.id}").waitFor("recordingButtonText")

        user.tap("recordingButton").tap("Record episode").waitFor("Recording scheduled")
        assertTrue(backend.requests.toString(), "POST zapi/playlist/program" in backend.requests)
        assertEquals(listOf(program.id), recordings.recordedProgrammes("user@example.org"))
        assertTrue(user.tree(), user.shows("Recording scheduled"))

        user.tap("recordingButton").tap("Cancel episode recording").waitFor("Record")
        assertTrue(backend.requests.toString(), "POST zapi/playlist/remove" in backend.requests)
        assertEquals(emptyList<Long>(), recordings.recordedProgrammes("user@example.org"))
        assertTrue(user.tree(), user.shows("Record") && !user.shows("Recording scheduled"))
    }
}
