package app.navigation2

import android.content.pm.PackageManager
import android.view.View
import app.config.ViewIds
import backend.ChannelEndpoints
import backend.WatchEndpoints
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.FromTheLauncher

/** A channel playing while the phone turns to landscape goes on in the player's full screen (no toolbar or mini details, the PiP and exit buttons); turning back or the exit button leaves it; a channel opened in landscape starts in it. */
@RunWith(RobolectricTestRunner::class)
class PlayerFullScreenJobTest : FromTheLauncher() {

    @Test
    fun turningThePhoneKeepsPlayingInFullScreen() {
        shadowOf(user.app.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        user.playTheFirstChannel().wait(3.0).turn("land").wait(2.0)

        val screen = user.showControls().tree()
        assertTrue(screen, user.findById("toolbar") == null && user.findById("detailsContainer") == null &&
            "#playerControlsPipButton" in screen && "#playerControlsButtonPlayPause \"Pause\"" in screen)
        assertTrue(backend.part<WatchEndpoints>().streams.values.single().stopped.not())

        user.turn("port")
        assertTrue(user.tree(), user.findById("toolbar") != null && user.findById("PLAYER_VIEW") != null)
        user.turn("land").showControls().view("controlsView").findViewById<View>(ViewIds.playerControlsFullscreenButton)!!.performClick()
        assertTrue(user.tree(), user.findById("toolbar") != null && user.findById("PLAYER_VIEW") != null)
    }

    /** The PiP button of a channel opened in landscape goes on in picture-in-picture, the stream still playing. */
    @Test
    fun thePipButtonGoesOnInPictureInPicture() {
        shadowOf(user.app.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        user.logIn().turn("land").wait(2.0).drawer("Channels").wait(2.0).tap("channelTouchArea").wait(3.0)
        assertTrue(user.tree(), user.findById("toolbar") == null && user.findById("detailsContainer") == null)

        user.showControls().view("controlsView").findViewById<View>(ViewIds.playerControlsPipButton)!!.performClick()
        user.wait(1.0)
        assertTrue(user.activity.isInPictureInPictureMode && !backend.part<WatchEndpoints>().streams.values.single().stopped)
    }
}
