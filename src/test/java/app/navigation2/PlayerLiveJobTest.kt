package app.navigation2

import android.content.pm.PackageManager
import android.view.View
import androidx.appcompat.widget.Toolbar
import app.config.ViewIds
import backend.ChannelEndpoints
import backend.WatchEndpoints
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.FromTheLauncher

/** A channel tapped in the channel list opens the player, which plays the backend's live stream with its controls until it is closed. */
@RunWith(RobolectricTestRunner::class)
class PlayerLiveJobTest : FromTheLauncher() {

    @Test
    fun aTappedChannelPlaysLiveInThePlayer() {
        shadowOf(user.app.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        backend.part<ChannelEndpoints>().addChannel("zdf", "ZDF", 2)
        // The drawer's slide runs to its end, so back goes to the player.
        user.logIn().wait(2.0).drawer("Channels").wait(2.0).tap("channelTouchArea").wait(3.0)

        val requests = backend.requests.toString()
        assertTrue(requests, "POST zapi/watch/live/ard" in requests && "/manifest.mpd" in requests)
        val screen = user.showControls().tree()
        assertTrue(screen, "MobilePlayerView #PLAYER_VIEW" in screen && "#playerControlsButtonPlayPause \"Pause\"" in screen)

        // Closed, the player stops its stream, goes into no picture-in-picture and leaves the channel list with its own title.
        user.view("controlsView").findViewById<View>(ViewIds.playerControlsButtonClose)!!.performClick()
        user.wait(2.0)
        val toolbar = user.view("toolbar") as Toolbar
        val streams = backend.part<WatchEndpoints>().requests
        assertTrue(user.tree(), user.findById("PLAYER_VIEW") == null && toolbar.title == "Channels" && toolbar.subtitle.isNullOrEmpty())
        assertTrue(streams.single().stopped && !user.activity.isInPictureInPictureMode)

        // The channel opened next plays at once; back closes it the same way.
        user.tap("channelTouchArea").wait(3.0).back()
        assertTrue(user.tree(), user.findById("PLAYER_VIEW") == null && streams.size == 2 && streams.last().stopped && !user.activity.isInPictureInPictureMode)
    }
}
