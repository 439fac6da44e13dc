/*
 * Drives the app from the launcher against the fake backend to schedule and cancel recordings of a
 * programme two hours ahead. Two tests open that programme's details through openAComingProgramme;
 * the third reaches them from the TV guide instead. After each tap the test checks the request
 * sent, the backend's recording state for the account and the text shown.
 */
package com.lanvonex.core.component.recording

import backend.ChannelEndpoints
import backend.RecordingEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** A coming programme, and its series, are recorded from its details, which then show them scheduled, and cancelled again. */
@RunWith(RobolectricTestRunner::class)
class RecordProgrammeJobTest : FromTheLauncher() {

    /**
     * These are getters, so each use calls backend.part again instead of capturing a value when
     * the test object is built.
     */
    private val channels get() = backend.part<ChannelEndpoints>()
    private val recordings get() = backend.part<RecordingEndpoints>()

    /** Logs in and opens the details of the programme on Das Erste two hours from now. */
    private fun openAComingProgramme(): ChannelEndpoints.Program {
        val ard = channels.addChannel("ard", "Das Erste", 1)
        val now = System.currentTimeMillis() / 1000
        // Start and end are the same instant; single() fails unless exactly one programme covers
        // it.
        val program = channels.programs(ard, now + 2 * 3600, now + 2 * 3600).single()
        user.logIn().wait(2.0)
        user.link("app://program/${program.id}").waitFor("recordingButtonText")
        return program
    }

    @Test
    fun aProgrammeIsRecordedFromItsDetailsAndCancelled() {
        val program = openAComingProgramme()

        user.tap("recordingButton").tap("Record episode").waitFor("Recording scheduled")
        assertTrue(backend.requests.toString(), "POST zapi/playlist/program" in backend.requests)
        assertEquals(listOf(program.id), recordings.recordedProgrammes("user@example.org"))
        assertTrue(user.tree(), user.shows("Recording scheduled"))

        user.tap("recordingButton").tap("Cancel episode recording").waitFor("Record")
        assertTrue(backend.requests.toString(), "POST zapi/playlist/remove" in backend.requests)
        assertEquals(emptyList<Long>(), recordings.recordedProgrammes("user@example.org"))
        assertTrue(user.tree(), user.shows("Record") && !user.shows("Recording scheduled"))
    }

    /** The user confirms that episodes already broadcast are recorded too. */
    @Test
    fun aSeriesIsRecordedFromAProgrammesDetailsAndStopped() {
        val program = openAComingProgramme()
        // Either !! fails the test with a NullPointerException if the programme is unknown or has
        // no series.
        val series = channels.programme(program.id)!!.seriesId!!

        user.tap("recordingButton").tap("Record series").tap("OK").waitFor("Series recording scheduled")
        assertTrue(recordings.recordsSeries("user@example.org", series, "ard"))
        // Only membership is checked, so other programmes in the list do not fail this check.
        assertTrue(program.id in recordings.recordedProgrammes("user@example.org"))
        assertTrue(user.tree(), user.shows("Series recording scheduled"))

        user.tap("recordingButton").tap("Cancel series recording").waitFor("Record")
        assertTrue(backend.requests.toString(), "POST zapi/series_recording/remove" in backend.requests)
        assertFalse(recordings.recordsSeries("user@example.org", series, "ard"))
        // After the series recording is stopped, this programme is gone from the recorded list as
        // well.
        assertFalse(program.id in recordings.recordedProgrammes("user@example.org"))
        assertTrue(user.tree(), user.shows("Record"))
    }

    /** The guide's programme opens its details, where it is recorded. */
    @Test
    fun aProgrammeIsRecordedFromTheGuide() {
        val ard = channels.addChannel("ard", "Das Erste", 1)
        val now = System.currentTimeMillis() / 1000
        val program = channels.programs(ard, now + 2 * 3600, now + 2 * 3600).single()
        // Reaches the guide through the navigation drawer rather than a link.
        user.logIn().wait(2.0).tap("Open navigation").tap("TV guide")

        // The programme is found on the loaded guide page by its link text and opened by tapping
        // it.
        user.tapLink(user.loadPage(), "Das Erste programme ${program.slot}").waitFor("recordingButtonText")
        user.tap("recordingButton").tap("Record episode").waitFor("Recording scheduled")
        assertEquals(listOf(program.id), recordings.recordedProgrammes("user@example.org"))
    }
}
