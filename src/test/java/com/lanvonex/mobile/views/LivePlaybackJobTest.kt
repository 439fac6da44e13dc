package com.lanvonex.mobile.views

import backend.ChannelEndpoints
import backend.SessionEndpoints
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

@RunWith(RobolectricTestRunner::class)
class LivePlaybackJobTest : FromTheLauncher() {

    @Test
    fun aChannelLinkPlaysTheChannelLiveInThePlayer() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        user.account("user@example.org", "secret")
        backend.part<SessionEndpoints>().registerExternalToken("tok", "user@example.org")
        user.link("app://account/tok")
        println(user.tree())
        user.link("app://channel/ard").wait(3.0)
        println(user.tree())
        println(backend.requests)
        assertTrue("POST zapi/watch/live/ard" in backend.requests.toString())
    }
}
