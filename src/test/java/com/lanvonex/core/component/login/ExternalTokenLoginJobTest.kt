/*
 * Opens account deep links that carry an external token, once on a fresh start and once while
 * another account is logged in. It checks the backend calls and the screens that follow.
 */
package com.lanvonex.core.component.login

import backend.ChannelEndpoints
import backend.SessionEndpoints
import com.lanvonex.mobile.MobileActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

@RunWith(RobolectricTestRunner::class)
class ExternalTokenLoginJobTest : FromTheLauncher() {

    @Test
    fun theAccountLinkLogsInWithItsToken() {
        user.account("user@example.org", "secret")
        // Ties the token in the link to this account, so the token login resolves to it.
        backend.part<SessionEndpoints>().registerExternalToken("partner-token", "user@example.org")
        user.link("app://account/partner-token")
        assertTrue("POST zapi/v3/account/external_token/login" in backend.requests)
        assertTrue(user.activity is MobileActivity)
    }

    /** A logged-in user is logged out, then in with the link's account, and ends on the main screen as that account, with its channels. */
    @Test
    fun theAccountLinkSwitchesALoggedInUserToItsAccount() {
        user.account("other@example.org", "secret")
        backend.part<SessionEndpoints>().registerExternalToken("other-token", "other@example.org")
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        // Logs in as the default user, waits for the drawer button, then opens the link and allows
        // two seconds for the logout and the new login.
        user.logIn().waitFor("Open navigation").link("app://account/other-token").wait(2.0)
        assertTrue(backend.requests.toString(), "POST zapi/v3/account/logout" in backend.requests)
        // No loginButton on screen means the app did not stop on the login page after the logout.
        assertTrue(user.tree(), user.activity is MobileActivity && user.shows("Open navigation") && user.findById("loginButton") == null)
        user.link("app://settings").waitFor("Signed in as other@example.org")
        assertTrue(user.tree(), user.shows("Signed in as other@example.org"))
        // Waits until the channel list shows a channel, which here can only be the ard channel
        // added above.
        user.drawer("Channels").waitFor("channelTouchArea")
        assertTrue(user.tree(), user.findById("channelTouchArea") != null)
    }
}
