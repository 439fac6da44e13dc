/*
 * Checks that the channel page shows a banner from the backend's ad configuration, and removes the
 * slot when there is none.
 */
package com.lanvonex.mobile.components.channel

import android.view.ViewGroup
import backend.AdEndpoints
import com.google.android.gms.ads.admanager.AdManagerAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

@RunWith(RobolectricTestRunner::class)
class ChannelBannerAdJobTest : FromTheLauncher() {

    private val ads get() = backend.part<AdEndpoints>()

    @Test
    fun aBannerShowsBesideTheChannelListWhenConfigured() {
        // The ad unit and the 320×50 size set here are what the banner is checked against.
        ads.setAd("mb", AdEndpoints.AdConfig("/banner/channels", listOf(listOf(320, 50))))
        user.logIn().tap("Open navigation").tap("Channels")

        // The banner is expected as the container's first child.
        val banner = (user.view("channel_ad_container") as ViewGroup).getChildAt(0) as AdManagerAdView
        assertTrue(banner.isShown)
        assertEquals("/banner/channels", banner.adUnitId)
        assertEquals(320, banner.adSize!!.width)
    }

    @Test
    fun theBannerSlotHidesWithoutAnAd() {
        user.logIn().tap("Open navigation").tap("Channels")

        // The display request is still made, yet the container is gone from the screen.
        assertTrue("mb" to null in ads.displayRequests)
        assertNull(user.findById("channel_ad_container"))
    }
}
