package com.lanvonex.mobile.components.hub.drilldown

import android.widget.ProgressBar
import backend.ChannelEndpoints
import backend.CoreEndpoints
import backend.RecordingEndpoints
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/**
 * J5.9: a recording played, paused and left saves its position with the backend, and its teaser in
 * the recordings hub then shows how far it was watched.
 */
@RunWith(RobolectricTestRunner::class)
class RecordingProgressJobTest : FromTheLauncher() {

    @Test
    fun aRecordingLeftShowsHowFarItWasWatched() {
        backend.part<CoreEndpoints>().setFeature("1", "lpvr_recording", false)
        val channels = backend.part<ChannelEndpoints>()
        val ard = channels.addChannel("ard", "Das Erste", 1)
        val past = channels.programs(ard, System.currentTimeMillis() / 1000 - 3 * 3600, System.currentTimeMillis() / 1000 - 3 * 3600).single()
        backend.part<RecordingEndpoints>().addRecording("user@example.org", past.id)
        user.logIn()
        user.link("app://recordings").tap("Your recordings").waitFor("Watch recording")
        assertFalse(user.tree(), "#itemLiveProgressBarView" in user.tree())

        user.tap("Watch recording").waitFor("Pause").wait(5.0)
        user.tap("Pause").wait(2.0)
        assertTrue(backend.requests.toString(), "POST zapi/broadcast/status/update_position" in backend.requests)
        user.tap("playerControlsButtonClose").wait(3.0)
        // The teaser now carries the watched part of the recording.
        assertTrue(user.tree(), user.findById("itemLiveProgressBarView") is ProgressBar)
    }
}
