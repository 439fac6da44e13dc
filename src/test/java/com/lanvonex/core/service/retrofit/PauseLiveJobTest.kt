package com.lanvonex.core.service.retrofit

import backend.ChannelEndpoints
import backend.WatchEndpoints
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/**
 * Pausing a live channel from the player's controls registers timeshift for it and holds the
 * picture; Play then resumes the channel in timeshift, and the button offers Pause again.
 */
@RunWith(RobolectricTestRunner::class)
class PauseLiveJobTest : FromTheLauncher() {

    @Test
    fun pausingLiveRegistersTimeshiftAndPlayResumesIt() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        user.playTheFirstChannel().waitFor("Pause")

        user.showControls().tap("Pause").waitFor("Play")
        assertTrue(backend.requests.toString(), "POST zapi/timeshift/register/ard" in backend.requests)
        // The registered window lets Play act (a disabled button shows activated).
        val deadline = System.nanoTime() + 10_000_000_000L
        while (user.showControls().view("Play").isActivated && System.nanoTime() < deadline) user.wait(0.2)
        assertFalse(user.tree(), user.view("Play").isActivated)

        // Play asks for the channel's timeshift stream and the player loads it.
        user.tap("Play")
        val watch = backend.part<WatchEndpoints>()
        val end = System.nanoTime() + 20_000_000_000L
        fun resumed() = watch.requests.lastOrNull()?.takeIf { it.kind == "timeshift" && it.contentId == "ard" }
            ?.let { "GET stream/${it.csid}/manifest.mpd" in backend.requests } == true
        while (!resumed() && System.nanoTime() < end) user.wait(0.2)
        assertTrue(backend.requests.toString(), resumed())
        // The button shows Pause again once the timeshift stream plays.
        user.wait(1.0).showControls().waitFor("Pause", 10.0)
        assertTrue(user.tree(), "#playerControlsButtonPlayPause \"Pause\"" in user.tree())
    }
}
