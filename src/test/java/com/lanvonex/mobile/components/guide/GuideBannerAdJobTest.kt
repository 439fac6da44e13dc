/*
 * Books a 320x50 banner for the guide, opens the TV guide and checks that the ad container's first
 * child is a shown AdManagerAdView with the booked unit.
 */
package com.lanvonex.mobile.components.guide

import android.view.ViewGroup
import backend.AdEndpoints
import com.google.android.gms.ads.admanager.AdManagerAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** With a banner booked in the backend, the TV guide shows it in its ad slot. */
@RunWith(RobolectricTestRunner::class)
class GuideBannerAdJobTest : FromTheLauncher() {

    @Test
    fun aBannerShowsUnderTheGuideWhenConfigured() {
        backend.part<AdEndpoints>().setAd("mobile_banner", AdEndpoints.AdConfig("/banner/guide", listOf(listOf(320, 50))))
        // Waiting on the container id holds the test until the ad slot is in the tree, before its
        // child is read.
        user.logIn().tap("Open navigation").tap("TV guide").waitFor("adContainer")

        val banner = (user.view("adContainer") as ViewGroup).getChildAt(0) as AdManagerAdView
        assertTrue(banner.isShown)
        assertEquals("/banner/guide", banner.adUnitId)
    }
}
