package com.lanvonex.mobile.views.fullcastcontroller

import android.view.View
import app.config.ViewIds
import backend.ChannelEndpoints
import com.lanvonex.mobile.views.YouthPinProtectionView
import com.lanvonex.mobile.views.castcontroller.CastControllerView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/**
 * The mini controller opens the expanded controller, whose close (or a tap on its page) closes only itself, and the
 * controllers' play/pause acts on the player. Nothing is cast here (no cast device), so the mini
 * controller stays hidden and its taps are made on it as a casting user would.
 */
@RunWith(RobolectricTestRunner::class)
class FullCastControllerJobTest : FromTheLauncher() {

    @Test
    fun theExpandedControllerOpensFromTheMiniOneAndTheControllersPauseThePlayer() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        user.playTheFirstChannel().waitFor("Pause").wait(1.0)
        val mini = user.activity.findViewById<CastControllerView>(ViewIds.castController)!!

        mini.findViewById<View>(ViewIds.contentLayout)!!.performClick()
        user.wait(2.0)
        assertTrue(user.tree(), user.findById("castControllerDialogRecycler") != null)
        assertTrue(user.tree(), "#playerControlsTitle \"Das Erste programme" in user.tree().substringAfter("castControllerDialogRecycler"))
        assertTrue(user.tree(), "#castControlsTitle \"Casting\"" in user.tree().substringAfter("castControllerDialogRecycler"))
        val page = user.view("castControllerDialogRecycler")
        assertTrue(page.findViewById<YouthPinProtectionView>(ViewIds.playerPinProtection)!!.youthPinPresenter != null)

        // A tap on the page, off its buttons, closes the expanded controller too.
        user.tap("controlsLayout").wait(2.0)
        assertFalse(user.tree(), user.findById("castControllerDialogRecycler") != null)
        mini.findViewById<View>(ViewIds.contentLayout)!!.performClick()
        user.wait(2.0)

        // Close in the expanded controller closes it, not the playback.
        user.tap("playerControlsButtonClose").wait(2.0)
        assertFalse(user.tree(), user.findById("castControllerDialogRecycler") != null)
        assertTrue(user.tree(), "#playerControlsButtonPlayPause \"Pause\"" in user.showControls().tree())

        // Play/pause while playing pauses.
        mini.findViewById<View>(ViewIds.contentTitle)!!.performClick()
        user.wait(3.0)
        assertTrue(user.tree(), "#playerControlsButtonPlayPause \"Play\"" in user.showControls().tree())
    }
}
