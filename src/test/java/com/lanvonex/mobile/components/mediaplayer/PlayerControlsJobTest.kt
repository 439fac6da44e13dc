/*
 * Each test adds one channel to the test backend, plays it through the launcher harness and checks
 * the player's controls in the dumped view tree. Waits are either fixed pauses in seconds or
 * waitFor on a label, with an optional timeout in seconds.
 */
package com.lanvonex.mobile.components.mediaplayer

import android.view.KeyEvent
import backend.ChannelEndpoints
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** A tap on the picture shows the player's controls, also once Play has resumed a paused channel; while the channel plays they hide by themselves. */
@RunWith(RobolectricTestRunner::class)
class PlayerControlsJobTest : FromTheLauncher() {

    @Test
    fun aTapOnThePictureShowsTheControlsAfterPlay() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        user.playTheFirstChannel().waitFor("Pause")
        user.showControls().tap("Pause").waitFor("Play")
        // Ten seconds in nanoseconds; System.nanoTime is monotonic, so the bound holds even if the
        // wall clock changes.
        val deadline = System.nanoTime() + 10_000_000_000L
        // Polls every 0.2 s until the Play button is no longer activated or the deadline passes;
        // running out of time fails nothing here, and the tap below goes ahead regardless.
        while (user.showControls().view("Play").isActivated && System.nanoTime() < deadline) user.wait(0.2)
        user.tap("Play").waitFor("Pause", 20.0).wait(4.0)

        user.tap("vpView")
        // The tree is the failure message, so a failing run prints the whole screen.
        assertTrue(user.tree(), "#playerControlsButtonPlayPause \"Pause\"" in user.tree())
    }

    /** The headset's play/pause key resumes the channel that Pause stopped. */
    @Test
    fun thePlayPauseKeyResumesAPausedChannel() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        user.playTheFirstChannel().waitFor("Pause")
        user.showControls().tap("Pause").waitFor("Play")
        user.view("videoController").dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE))
        user.showControls().waitFor("Pause", 20.0)
        assertTrue(user.tree(), "#playerControlsButtonPlayPause \"Pause\"" in user.tree())
    }

    @Test
    fun whileAChannelPlaysTheControlsHideByThemselves() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        user.playTheFirstChannel().waitFor("Pause").wait(5.0)
        assertFalse(user.tree(), user.shows("Pause"))
    }
}
