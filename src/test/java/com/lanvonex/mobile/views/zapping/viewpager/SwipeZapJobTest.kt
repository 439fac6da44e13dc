/*
 * Adds two channels, plays the first and swipes the centre page. The test backend must then have
 * received a live watch request for the second channel, zdf.
 */
package com.lanvonex.mobile.views.zapping.viewpager

import backend.ChannelEndpoints
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** Swiping the playing channel aside zaps to the next channel of the list. */
@RunWith(RobolectricTestRunner::class)
class SwipeZapJobTest : FromTheLauncher() {

    @Test
    fun swipingZapsToTheNextChannel() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        backend.part<ChannelEndpoints>().addChannel("zdf", "ZDF", 2)
        user.playTheFirstChannel().wait(3.0)

        user.swipe("zappingPageCenter").wait(2.0)
        // backend.requests is both the checked log and the failure message.
        assertTrue(backend.requests.toString(), "POST zapi/watch/live/zdf" in backend.requests)
    }
}
