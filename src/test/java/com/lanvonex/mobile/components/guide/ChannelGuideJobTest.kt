package com.lanvonex.mobile.components.guide

import backend.ChannelEndpoints
import android.view.View
import android.webkit.WebView
import androidx.viewpager.widget.ViewPager
import app.config.ViewIds
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.FromTheLauncher

/** The guide's channel tab shows one channel's programmes at a time, picked in its channel list. */
@RunWith(RobolectricTestRunner::class)
class ChannelGuideJobTest : FromTheLauncher() {

    @Test
    fun theChannelGuideShowsThePickedChannel() {
        val channels = backend.part<ChannelEndpoints>()
        channels.addChannel("ard", "Das Erste", 1)
        channels.addChannel("zdf", "ZDF", 2)
        user.logIn().wait(2.0).tap("Open navigation").tap("TV guide").tap("CHANNEL GUIDE")

        // The page is told to show the channel picked in the list: the first, then the one the user picks.
        val page = user.loadPage()
        assertTrue(page, "Das Erste programme" in page && "ZDF programme" in page)
        val web = shadowOf(user.view("webView") as WebView)
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl == "javascript:lanvonexGuide.selectChannel(\"ard\")")
        user.tap("channelSpinner").tap("ZDF")
        assertTrue(user.shows("ZDF"))
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl == "javascript:lanvonexGuide.selectChannel(\"zdf\")")
    }

    @Test
    fun theChannelGuidesRetryLoadsTheProgrammesAgain() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        user.logIn().wait(2.0).tap("Open navigation").tap("TV guide").tap("CHANNEL GUIDE")

        // While the page has not loaded, the guide offers to try again: the programmes are downloaded again.
        val before = backend.requests.size
        val pager = user.view("viewPager") as ViewPager
        val page = (0 until pager.childCount).map { pager.getChildAt(it) }.first { it.left == pager.currentItem * (it.width + pager.pageMargin) }
        page.findViewById<View>(ViewIds.refreshButton)!!.performClick()
        user.wait(2.0)
        val again = backend.requests.drop(before)
        assertTrue(again.toString(), again.any { it.startsWith("GET zapi/v2/cached/program/power_guide/") })
    }
}
