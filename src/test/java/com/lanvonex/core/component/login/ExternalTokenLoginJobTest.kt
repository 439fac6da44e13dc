package com.lanvonex.core.component.login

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
        backend.part<SessionEndpoints>().registerExternalToken("partner-token", "user@example.org")
        user.link("app://account/partner-token")
        assertTrue("POST zapi/v3/account/external_token/login" in backend.requests)
        assertTrue(user.activity is MobileActivity)
    }
}
