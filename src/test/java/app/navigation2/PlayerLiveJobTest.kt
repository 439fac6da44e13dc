package app.navigation2

import backend.ChannelEndpoints
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** J5.1: a channel tapped in the channel list opens the player, which plays the backend's live stream with its controls. */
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
    }
}
