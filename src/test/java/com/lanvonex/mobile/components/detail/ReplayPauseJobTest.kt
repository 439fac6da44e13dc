/*
 * Plays a past ZDF programme as replay with the channel's ad settings set, pauses it, and checks
 * both the ad tracker's stored events and the pause ad requests. storedEvents reads the event
 * database straight from disk, and the test polls it since the write may lag the tap.
 */
package com.lanvonex.mobile.components.detail

import android.database.sqlite.SQLiteDatabase
import backend.AdEndpoints
import backend.ChannelEndpoints
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/**
 * Pausing a GT12 replay started from the programme's details stores the PAUSE
 * event for the ad tracker (ad_elvavia.db) and asks for the replay's pause ad.
 */
@RunWith(RobolectricTestRunner::class)
class ReplayPauseJobTest : FromTheLauncher() {

    private fun storedEvents(): List<String> {
        val file = user.app.getDatabasePath("ad_elvavia.db")
        // Before any event is stored the database file may not exist; the empty list then lets the
        // polling loop keep waiting instead of failing on open.
        if (!file.exists()) return emptyList()
        // Opened read-only; List(c.count) moves the cursor once per row and takes each row's type
        // column.
        return SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
            db.rawQuery("SELECT type FROM ad_elvavia_event", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
        }
    }

    @Test
    fun pausingAReplayFromTheDetailsStoresThePauseEvent() {
        val channels = backend.part<ChannelEndpoints>()
        val zdf = channels.addChannel("zdf", "ZDF", 1)
        val ads = backend.part<AdEndpoints>()
        ads.setChannel("zdf", AdEndpoints.ChannelAds(gt12 = true, forwardSeekingNeedsMarkers = false, adBreakSkipAllowed = true, adCuesAllowed = false))
        ads.setPauseAd("zdf", backend.baseUrl + "ads/image/pause.png", listOf("creativeView"))
        val hoursAgo = System.currentTimeMillis() / 1000 - 3 * 3600
        val past = channels.programs(zdf, hoursAgo, hoursAgo).single()
        user.logIn().wait(2.0).link("app://program/${past.id}").waitFor("Watch replay")
        user.tap("Watch replay").waitFor("Pause").wait(2.0)

        user.showControls().tap("Pause")
        // The deadline is 20 s of real time (20_000_000_000 ns); the loop stops earlier once PAUSE
        // is stored.
        val end = System.nanoTime() + 20_000_000_000L
        while ("PAUSE" !in storedEvents() && System.nanoTime() < end) user.wait(0.2)
        assertTrue(storedEvents().toString(), "PAUSE" in storedEvents())
        assertTrue(backend.requests.toString(), ads.vastRequests.isNotEmpty())
    }
}
