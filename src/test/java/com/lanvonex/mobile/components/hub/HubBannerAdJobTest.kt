/*
 * Checks which ad the highlights page shows as a lane. On the default screen, a booked billboard
 * appears in the ad container along with the "On air now" lane. On a tablet screen with both a
 * billboard and a medium rectangle booked, only the medium rectangle is requested and shown.
 */
package com.lanvonex.mobile.components.hub

import android.view.ViewGroup
import backend.AdEndpoints
import backend.ChannelEndpoints
import com.google.android.gms.ads.admanager.AdManagerAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.FromTheLauncher

/** With an ad booked in the backend, the highlights page shows it as a lane of the page. */
@RunWith(RobolectricTestRunner::class)
class HubBannerAdJobTest : FromTheLauncher() {

    @Test
    fun aBannerLaneShowsOnTheHighlightsWhenConfigured() {
        backend.part<ChannelEndpoints>().addChannel("1", "Channel One", 1)
        backend.part<AdEndpoints>().setAd("mobile_billboard", AdEndpoints.AdConfig("/banner/highlights", listOf(listOf(320, 100))))
        user.logIn().waitFor("Open navigation").waitFor("adContainer")

        val banner = (user.view("adContainer") as ViewGroup).getChildAt(0) as AdManagerAdView
        assertTrue(banner.isShown)
        assertEquals("/banner/highlights", banner.adUnitId)
        assertTrue(user.shows("On air now"))
    }

    /**
     * A landscape screen 800 dp on its smallest side is this test's tablet case.
     */
    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    fun aTabletsHighlightsShowTheTabletAd() {
        val ads = backend.part<AdEndpoints>()
        ads.setAd("mobile_billboard", AdEndpoints.AdConfig("/banner/highlights", listOf(listOf(320, 100))))
        ads.setAd("mobile_medrect", AdEndpoints.AdConfig("/medrect/highlights", listOf(listOf(300, 250))))
        user.logIn().waitFor("Open navigation").waitFor("adContainer")

        // A tablet's screen has room for the tablet ad: the medium rectangle, not the phone's billboard.
        val banner = (user.view("adContainer") as ViewGroup).getChildAt(0) as AdManagerAdView
        assertEquals("/medrect/highlights", banner.adUnitId)
        // Among display requests whose key starts with "mobile_", the only distinct key must be
        // mobile_medrect, so the billboard is never requested here.
        assertEquals(listOf("mobile_medrect"), ads.displayRequests.map { it.first }.filter { it.startsWith("mobile_") }.distinct())
    }
}
