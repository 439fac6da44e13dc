/*
 * Checks that playing a channel puts the on-air programme's short details below the player, beside
 * a side ad. The backend is given one side ad config and one channel. Once playback starts, the
 * test walks the view tree: the details and the player must both be shown, and the details'
 * sibling ad slot must hold a shown AdManagerAdView with the configured unit.
 */
package com.lanvonex.mobile.components.detail

import android.view.ViewGroup
import app.config.ViewIds
import backend.AdEndpoints
import backend.ChannelEndpoints
import com.google.android.gms.ads.admanager.AdManagerAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** While a channel plays, the programme on air shows its short details below the player, with the side ad. */
@RunWith(RobolectricTestRunner::class)
class MiniDetailsJobTest : FromTheLauncher() {

    @Test
    fun aPlayingChannelShowsItsProgrammesMiniDetailsAndTheSideAd() {
        val ads = backend.part<AdEndpoints>()
        ads.setAd("tv_side_ad", AdEndpoints.AdConfig("/side/player", listOf(listOf(300, 250))))
        val channels = backend.part<ChannelEndpoints>()
        val ard = channels.addChannel("ard", "Das Erste", 1)
        user.playTheFirstChannel().wait(3.0)
        // A window from now to now matches only the programme on air, so single() fails if there
        // is none or more than one.
        val onAir = channels.programs(ard, System.currentTimeMillis() / 1000, System.currentTimeMillis() / 1000).single()
        user.waitFor("Programme ${onAir.slot} of Das Erste.", 60.0)

        val details = user.view("detailsContainer")
        assertTrue(details.isShown && user.view("PLAYER_VIEW").isShown)
        assertTrue(user.tree(), user.shows("Das Erste programme ${onAir.slot}"))
        assertTrue(ads.displayRequests.toString(), "tv_side_ad" to "ard" in ads.displayRequests)
        val column = details.parent as ViewGroup
        // The ad slot is the details' sibling with id ViewIds.adContainer; single() fails unless
        // exactly one such sibling exists.
        val slot = (0 until column.childCount).map(column::getChildAt).single { it.id == ViewIds.adContainer } as ViewGroup
        val sideAd = slot.getChildAt(0) as AdManagerAdView
        assertTrue(sideAd.isShown)
        assertEquals("/side/player", sideAd.adUnitId)
    }
}
