/*
 * Opens a programme that ended hours ago by deep link and plays it as replay. The test then checks
 * three things: the replay POST for that programme, that the last watch request is of kind
 * "replay", and that its csid's manifest was fetched. It also checks that the player, not
 * DetailsActivity, is in front.
 */
package com.lanvonex.mobile.components.detail

import backend.ChannelEndpoints
import backend.WatchEndpoints
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** A programme that has aired plays as replay, from its details, in the player. */
@RunWith(RobolectricTestRunner::class)
class ReplayJobTest : FromTheLauncher() {

    @Test
    fun aPastProgrammePlaysAsReplayFromItsDetails() {
        val channels = backend.part<ChannelEndpoints>()
        val zdf = channels.addChannel("zdf", "ZDF", 1)
        // Three hours back in seconds: 3 * 3600 = 10800.
        val hoursAgo = System.currentTimeMillis() / 1000 - 3 * 3600
        val past = channels.programs(zdf, hoursAgo, hoursAgo).single()
        user.logIn().wait(2.0).link("app://program/${past.id}").waitFor("Watch replay")

        user.tap("Watch replay").waitFor("Pause")
        val replay = backend.part<WatchEndpoints>().requests.lastOrNull()
        assertTrue(backend.requests.toString(), "POST zapi/v3/watch/replay/zdf/${past.id}" in backend.requests &&
            replay?.kind == "replay" && "GET stream/${replay.csid}/manifest.mpd" in backend.requests)
        assertTrue(user.tree(), user.activity !is DetailsActivity && user.showControls().shows("Pause"))
    }
}
