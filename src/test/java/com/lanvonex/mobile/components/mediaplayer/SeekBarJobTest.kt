package com.lanvonex.mobile.components.mediaplayer

import com.lanvonex.core.views.ads.playTheGt12Replay
import com.lanvonex.mobile.components.detail.DetailsActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** Dragging the seek bar of a replay seeks, and a drag past an unwatched stitched ad break lands at the break. */
@RunWith(RobolectricTestRunner::class)
class SeekBarJobTest : FromTheLauncher() {

    @Test
    fun draggingPastAnUnwatchedAdBreakLandsAtTheBreak() {
        playTheGt12Replay(360_000L to 540_000L)
        user.wait(2.0)

        // Halfway is past the break from 6 to 9 minutes, which hasn't been watched.
        user.showControls().drag("controlsView", 0.5f).wait(1.0)
        val position = (user.showControls().view("videoController") as MobileVideoControllerView).presenter.player.getPosition()
        assertTrue("at $position", position in 360_000L until 540_000L)
        assertTrue(user.tree(), user.activity !is DetailsActivity && user.findById("PLAYER_VIEW") != null)
    }
}
