/*
 * Adds two channels, opens the TV guide and reads its web page, which must list programmes of
 * both. It then taps the ZDF programme on air in the page and checks that DetailsActivity opens
 * with that programme's title and description.
 */
package com.lanvonex.mobile.components.guide

import backend.ChannelEndpoints
import com.lanvonex.mobile.components.detail.DetailsActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** The drawer's TV guide shows the backend's programmes of each channel and opens one of them. */
@RunWith(RobolectricTestRunner::class)
class GuideJobTest : FromTheLauncher() {

    @Test
    fun theGuideShowsTheBackendsProgrammesAndOpensOne() {
        val channels = backend.part<ChannelEndpoints>()
        channels.addChannel("ard", "Das Erste", 1)
        val zdf = channels.addChannel("zdf", "ZDF", 2)
        user.logIn().wait(2.0).tap("Open navigation").tap("TV guide")

        val page = user.loadPage()
        assertTrue(user.tree(), user.findById("webView")?.isShown == true)
        // The window at the current second yields only the programme on air, so its slot names the
        // entry to look for and to tap.
        val now = channels.programs(zdf, System.currentTimeMillis() / 1000, System.currentTimeMillis() / 1000).single()
        assertTrue(page, "Das Erste programme" in page && "ZDF programme ${now.slot}" in page)

        user.tapLink(page, "ZDF programme ${now.slot}").wait(2.0)
        assertTrue(user.activity is DetailsActivity)
        assertTrue(user.tree(), user.shows("ZDF programme ${now.slot}") && user.shows("Programme ${now.slot} of ZDF."))
    }
}
