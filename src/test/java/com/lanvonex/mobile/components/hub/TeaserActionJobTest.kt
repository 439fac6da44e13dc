package com.lanvonex.mobile.components.hub

import backend.ChannelEndpoints
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** A live teaser of the highlights' "On air now" lane (what is on air on the lineup's channels) plays its channel. */
@RunWith(RobolectricTestRunner::class)
class TeaserActionJobTest : FromTheLauncher() {

    @Test
    fun aLiveTeaserPlaysItsChannel() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        user.logIn().waitFor("Watch live")
        user.tap("Watch live").waitFor("Pause")
        assertTrue(backend.requests.toString(), "POST zapi/watch/live/ard" in backend.requests)
        assertTrue(user.tree(), user.shows("Pause"))
    }
}
