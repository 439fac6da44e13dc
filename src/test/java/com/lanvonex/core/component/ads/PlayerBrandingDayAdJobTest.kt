/*
 * Books an ad in the test backend, plays the first channel for three seconds, then checks that a
 * display request was recorded and that the player's view tree holds exactly one visible banner
 * for the booked ad unit.
 */
package com.lanvonex.core.component.ads

import android.view.View
import android.view.ViewGroup
import backend.AdEndpoints
import backend.ChannelEndpoints
import com.google.android.gms.ads.admanager.AdManagerAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** With a branding-day ad booked in the backend, the player shows it beside the playing channel. */
@RunWith(RobolectricTestRunner::class)
class PlayerBrandingDayAdJobTest : FromTheLauncher() {

    @Test
    fun aBrandingDayAdShowsBesideThePlayer() {
        val ads = backend.part<AdEndpoints>()
        // Sets the ad unit path and a single 300×250 size; the banner must later report the same
        // unit path.
        ads.setAd("branding_day", AdEndpoints.AdConfig("/branding/player", listOf(listOf(300, 250))))
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        user.playTheFirstChannel().wait(3.0)

        // The pair ("branding_day", null) must be among the recorded display requests; the whole
        // list serves as the failure message.
        assertTrue(ads.displayRequests.toString(), "branding_day" to null in ads.displayRequests)
        // Depth-first walk that returns the view and then every descendant, so the .single() below
        // fails if the player tree holds no AdManagerAdView or more than one.
        fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
        val banner = views(user.view("PLAYER_VIEW")).filterIsInstance<AdManagerAdView>().single()
        assertTrue(banner.isShown)
        assertEquals("/branding/player", banner.adUnitId)
    }
}
