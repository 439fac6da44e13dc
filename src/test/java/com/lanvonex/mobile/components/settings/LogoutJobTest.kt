package com.lanvonex.mobile.components.settings

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** J3.7: logging out in the settings ends the session at the backend and brings the user back to the login. */
@RunWith(RobolectricTestRunner::class)
class LogoutJobTest : FromTheLauncher() {
    @Test
    fun loggingOutReturnsToTheLogin() {
        user.logIn().link("app://settings").waitFor("logoutTextView")
        user.tap("logoutTextView").waitFor("emailTextView")
        assertTrue(backend.requests.toString(), "POST zapi/v3/account/logout" in backend.requests)
        assertTrue(user.tree(), user.findById("loginButton") != null)
    }
}
