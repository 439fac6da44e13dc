package com.lanvonex.core.views.ads

import backend.AdEndpoints
import backend.ChannelEndpoints
import com.lanvonex.core.views.AdCueRange
import com.lanvonex.mobile.components.mediaplayer.PlayerControlView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/**
 * The user logs in and plays, from its details, the replay of a programme that aired three hours
 * ago on the GT12 channel ZDF, whose stream has these stitched ad breaks (stream milliseconds).
 */
fun FromTheLauncher.playTheGt12Replay(vararg adBreaks: Pair<Long, Long>) {
    val channels = backend.part<ChannelEndpoints>()
    val zdf = channels.addChannel("zdf", "ZDF", 1)
    backend.part<AdEndpoints>().setChannel("zdf", AdEndpoints.ChannelAds(true, true, false, true, adBreaks.toList()))
    val hoursAgo = System.currentTimeMillis() / 1000 - 3 * 3600
    val past = channels.programs(zdf, hoursAgo, hoursAgo).single()
    user.logIn().wait(2.0).link("app://program/${past.id}").waitFor("Watch replay")
    user.tap("Watch replay").waitFor("Pause")
}

/** A replay of a GT12 channel marks the ad breaks stitched into its stream on the seek bar. */
@RunWith(RobolectricTestRunner::class)
class StitchedAdBreaksJobTest : FromTheLauncher() {

    @Test
    fun theReplaysAdBreaksShowOnTheSeekBar() {
        playTheGt12Replay(360_000L to 540_000L)
        user.wait(2.0)
        val controls = user.showControls().view("controlsView") as PlayerControlView
        // The stream is an hour long: the break from 6 to 9 minutes takes a tenth to 0.15 of the bar.
        assertEquals(listOf(AdCueRange(0.1f, 0.15f)), controls.normalizedAdCuesWithDuration?.cues)
        assertTrue("GET zapi/v4/cached/channel_details" in backend.requests.toString())
    }
}
