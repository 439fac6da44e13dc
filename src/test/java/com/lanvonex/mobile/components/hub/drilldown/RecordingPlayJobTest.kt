package com.lanvonex.mobile.components.hub.drilldown

import backend.ChannelEndpoints
import backend.CoreEndpoints
import backend.RecordingEndpoints
import backend.WatchEndpoints
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** J5.5: a cloud recording plays from the recordings hub in the player. */
@RunWith(RobolectricTestRunner::class)
class RecordingPlayJobTest : FromTheLauncher() {

    @Test
    fun aRecordingPlays() {
        backend.part<CoreEndpoints>().setFeature("1", "lpvr_recording", false)
        val channels = backend.part<ChannelEndpoints>()
        val ard = channels.addChannel("ard", "Das Erste", 1)
        val past = channels.programs(ard, System.currentTimeMillis() / 1000 - 3 * 3600, System.currentTimeMillis() / 1000 - 3 * 3600).single()
        backend.part<RecordingEndpoints>().addRecording("user@example.org", past.id)
        user.logIn()
        user.link("app://recordings").tap("Your recordings").waitFor("Watch recording")

        user.tap("Watch recording").waitFor("Pause")
        val watch = backend.part<WatchEndpoints>().requests.lastOrNull()
        assertTrue(backend.requests.toString(), watch?.kind == "recording" &&
            "POST zapi/watch/recording/${watch.contentId}" in backend.requests && "GET stream/${watch.csid}/manifest.mpd" in backend.requests)
        // The recording needs no youth-protection PIN, so none is asked for.
        assertTrue(user.tree(), user.shows("Pause") && !user.shows("Enter your parental PIN"))
    }
}
