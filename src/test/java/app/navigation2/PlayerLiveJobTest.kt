package app.navigation2

import android.view.View
import androidx.appcompat.widget.Toolbar
import app.config.ViewIds
import backend.ChannelEndpoints
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** J5.1: a channel tapped in the channel list opens the player, which plays the backend's live stream with its controls until it is closed. */
@RunWith(RobolectricTestRunner::class)
class PlayerLiveJobTest : FromTheLauncher() {

    @Test
    fun aTappedChannelPlaysLiveInThePlayer() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        backend.part<ChannelEndpoints>().addChannel("zdf", "ZDF", 2)
        user.playTheFirstChannel().wait(3.0)

        val requests = backend.requests.toString()
        assertTrue(requests, "POST zapi/watch/live/ard" in requests && "/manifest.mpd" in requests)
        val screen = user.showControls().tree()
        assertTrue(screen, "MobilePlayerView #PLAYER_VIEW" in screen && "#playerControlsButtonPlayPause \"Pause\"" in screen)

        // Closed, the player leaves the channel list with its own title.
        user.view("controlsView").findViewById<View>(ViewIds.playerControlsButtonClose)!!.performClick()
        user.wait(2.0)
        val toolbar = user.view("toolbar") as Toolbar
        assertTrue(user.tree(), user.findById("PLAYER_VIEW") == null && toolbar.title == "Channels" && toolbar.subtitle.isNullOrEmpty())
    }
}
