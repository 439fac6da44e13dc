package com.lanvonex.mobile.components.settings

import backend.ChannelEndpoints
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** Logging out in the settings ends the session at the backend and brings the user back to the login, where the next account logs in with its channels. */
@RunWith(RobolectricTestRunner::class)
class LogoutJobTest : FromTheLauncher() {
    @Test
    fun loggingOutReturnsToTheLogin() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        user.logIn().link("app://settings").waitFor("logoutTextView")
        user.tap("logoutTextView").waitFor("emailTextView")
        assertTrue(backend.requests.toString(), "POST zapi/v3/account/logout" in backend.requests)
        assertTrue(user.tree(), user.findById("loginButton") != null)

        user.logIn("bob@example.org").drawer("Channels").waitFor("channelTouchArea")
        assertTrue(user.tree(), user.findById("channelTouchArea") != null)
    }
}
