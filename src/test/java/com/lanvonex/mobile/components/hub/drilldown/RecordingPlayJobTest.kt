package com.lanvonex.mobile.components.hub.drilldown

import android.widget.ProgressBar
import backend.ChannelEndpoints
import backend.CoreEndpoints
import backend.RecordingEndpoints
import backend.WatchEndpoints
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/**
 * A cloud recording plays from the recordings hub in the player. played, paused and left,
 * it saves its position with the backend, and its teaser then shows how far it was watched.
 */
@RunWith(RobolectricTestRunner::class)
class RecordingPlayJobTest : FromTheLauncher() {

    /** A recording of a programme that aired three hours ago, shown in the recordings hub. */
    private fun openARecording() {
        backend.part<CoreEndpoints>().setFeature("1", "lpvr_recording", false)
        val channels = backend.part<ChannelEndpoints>()
        val ard = channels.addChannel("ard", "Das Erste", 1)
        val past = channels.programs(ard, System.currentTimeMillis() / 1000 - 3 * 3600, System.currentTimeMillis() / 1000 - 3 * 3600).single()
        backend.part<RecordingEndpoints>().addRecording("user@example.org", past.id)
        user.logIn()
        user.link("app://recordings").tap("Your recordings").waitFor("Watch recording")
    }

    @Test
    fun aRecordingPlays() {
        openARecording()

        user.tap("Watch recording").waitFor("Pause")
        val watch = backend.part<WatchEndpoints>().requests.lastOrNull()
        assertTrue(backend.requests.toString(), watch?.kind == "recording" &&
            "POST zapi/watch/recording/${watch.contentId}" in backend.requests && "GET stream/${watch.csid}/manifest.mpd" in backend.requests)
        // The recording needs no youth-protection PIN, so none is asked for.
        assertTrue(user.tree(), user.showControls().shows("Pause") && !user.shows("Enter your parental PIN"))
    }

    @Test
    fun aRecordingLeftShowsHowFarItWasWatched() {
        openARecording()
        assertFalse(user.tree(), "#itemLiveProgressBarView" in user.tree())

        user.tap("Watch recording").waitFor("Pause").wait(5.0)
        user.showControls().tap("Pause").wait(2.0)
        assertTrue(backend.requests.toString(), "POST zapi/broadcast/status/update_position" in backend.requests)
        user.showControls().tap("playerControlsButtonClose").wait(3.0)
        // The teaser now carries the watched part of the recording.
        assertTrue(user.tree(), user.findById("itemLiveProgressBarView") is ProgressBar)
    }
}
