/*
 * Drives the app from the launcher and reads the Google Analytics hits that Robolectric captures
 * under the GAv4 log tag. One test checks that a search screen view is sent with the tenant's
 * tracking id; the other checks that no search hits are sent once analytics is switched off.
 */
package com.lanvonex.core.tracking

import android.view.View
import app.config.ViewIds
import backend.ChannelEndpoints
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import start.FromTheLauncher

/** With the tenant's analytics key, a screen view reaches the Google Analytics tracker. */
@RunWith(RobolectricTestRunner::class)
class AnalyticsFanOutJobTest : FromTheLauncher() {
    @Test
    fun aSearchScreenViewReachesTheAnalyticsTracker() {
        user.logIn()
        user.link("app://search")
        user.type("searchField", "Channel One Show").wait(1.5).settle()
        // Each captured message holds a hit's parameters; the matching hit must carry the
        // screenview type, the search screen with the typed text, and the tracking id.
        val hits = ShadowLog.getLogsForTag("GAv4").map { it.msg }
        assertTrue(hits.toString(), hits.any { "&t=screenview" in it && "&cd=search/Channel One Show" in it && "&tid=UA-0000000-1" in it })
    }

    @Test
    fun analyticsSwitchedOffInTheSettingsSendsNoMoreHits() {
        val epg = backend.part<ChannelEndpoints>()
        val channel = epg.addChannel("1", "Channel One", 1)
        user.logIn().link("app://settings").waitFor("analytics_settingsswitch")
        // The click goes to the switch inside the settings row, which is found by its view id, and
        // not to the row itself.
        user.view("analytics_settingsswitch").findViewById<View>(ViewIds.settings_switch)!!.performClick()
        user.link("app://search")
        user.type("searchField", "Channel One programme").wait(1.5).settle()
        // Read after the search, as in SearchJobTest.
        val now = System.currentTimeMillis() / 1000
        val onAir = epg.programs(channel, now, now).single()
        // The results appearing prove that the search ran, so an empty hit list below cannot come
        // from a search that never happened.
        assertTrue(user.shows("Channel One programme ${onAir.slot}"))
        val hits = ShadowLog.getLogsForTag("GAv4").map { it.msg }
        assertTrue(hits.toString(), hits.none { "&cd=search/" in it })
    }
}
