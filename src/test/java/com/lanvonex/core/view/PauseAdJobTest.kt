package com.lanvonex.core.view

import backend.AdEndpoints
import backend.ChannelEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/**
 * Pausing a GT12 channel whose stream carries a pause ad shows the ad over the picture, read
 * from its VAST document; its tracking pings reach the backend, and tapping it closes it.
 */
@RunWith(RobolectricTestRunner::class)
class PauseAdJobTest : FromTheLauncher() {

    private fun waitUntil(what: String, condition: () -> Boolean) {
        val end = System.nanoTime() + 20_000_000_000L
        while (!condition()) {
            assertTrue("timed out waiting for $what\n" + user.tree(), System.nanoTime() < end)
            user.wait(0.2)
        }
    }

    @Test
    fun pausingAChannelShowsItsPauseAd() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        val ads = backend.part<AdEndpoints>()
        // Pause ads come with the GT12 ad handling of a channel.
        ads.setChannel("ard", AdEndpoints.ChannelAds(gt12 = true, forwardSeekingNeedsMarkers = false, adBreakSkipAllowed = true, adCuesAllowed = false))
        ads.setPauseAd("ard", backend.baseUrl + "ads/image/pause.png", listOf("creativeView", "close"))
        user.playTheFirstChannel().waitFor("Pause")

        user.showControls().tap("Pause")
        waitUntil("the pause ad") { user.findById("pauseAd") != null }
        assertEquals(1, ads.vastRequests.size)
        waitUntil("the creativeView ping") { ads.pings.isNotEmpty() }
        assertEquals(listOf("creativeView"), ads.pings.map { it.event })

        user.tap("pauseAdsContainer")
        waitUntil("the close ping") { ads.pings.size == 2 }
        assertEquals(listOf("creativeView", "close"), ads.pings.map { it.event })
        assertTrue(user.tree(), user.findById("pauseAd") == null)
    }
}
