package com.lanvonex.mobile.components.guide

import android.webkit.WebView
import backend.ChannelEndpoints
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.FromTheLauncher

/** The guide page asks for the programmes of its hours; the app downloads them into its guide database and hands them to the page. */
@RunWith(RobolectricTestRunner::class)
class GuideProgrammesJobTest : FromTheLauncher() {

    @Test
    fun theGuidePageGetsTheProgrammesItAsksFor() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        user.logIn().wait(2.0).tap("Open navigation").tap("TV guide")

        user.loadPage()
        user.wait(2.0)
        assertTrue(backend.requests.toString(), backend.requests.any { it.startsWith("GET zapi/v2/cached/program/power_guide/") })
        val web = shadowOf(user.view("webView") as WebView)
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.startsWith("javascript:lanvonexGuide.setPowerGuide(") && "ard" in web.lastLoadedUrl)
    }
}
