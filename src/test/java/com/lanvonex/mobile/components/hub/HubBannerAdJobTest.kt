package com.lanvonex.mobile.components.hub

import android.view.ViewGroup
import backend.AdEndpoints
import com.google.android.gms.ads.admanager.AdManagerAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** J16.1: with an ad booked in the backend, the highlights page shows it as a lane of the page. */
@RunWith(RobolectricTestRunner::class)
class HubBannerAdJobTest : FromTheLauncher() {

    @Test
    fun aBannerLaneShowsOnTheHighlightsWhenConfigured() {
        backend.part<AdEndpoints>().setAd("mobile_billboard", AdEndpoints.AdConfig("/banner/highlights", listOf(listOf(320, 100))))
        user.logIn().waitFor("Open navigation").waitFor("adContainer")

        val banner = (user.view("adContainer") as ViewGroup).getChildAt(0) as AdManagerAdView
        assertTrue(banner.isShown)
        assertEquals("/banner/highlights", banner.adUnitId)
        assertTrue(user.shows("On air now"))
    }
}
