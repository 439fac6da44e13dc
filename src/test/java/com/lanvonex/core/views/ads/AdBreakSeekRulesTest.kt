package com.lanvonex.core.views.ads

import com.lanvonex.mobile.components.mediaplayer.MobileVideoControllerView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** The rules a seek over the stitched ad breaks of a GT12 replay rests on. */
@RunWith(RobolectricTestRunner::class)
class AdBreakSeekRulesTest : FromTheLauncher() {

    @Test
    fun aBreakWatchedToItsEndNoLongerPullsASeekBack() {
        playTheGt12Replay(1_000L to 3_000L)
        user.wait(6.0)

        // The break from the first to the third second has played: halfway stays halfway.
        val player = (user.showControls().view("videoController") as MobileVideoControllerView).presenter.player
        user.drag("controlsView", 0.5f).wait(1.0)
        val position = player.getPosition()
        assertTrue("at $position", position >= 1_000_000L)
    }
}
