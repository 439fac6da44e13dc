/*
 * From the settings link, tapping Manage account must fetch a login token and update the account.
 * It must then open an external page on the account host carrying a non-empty login_token query
 * parameter.
 */
package com.lanvonex.account_management

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

@RunWith(RobolectricTestRunner::class)
class ManageAccountJobTest : FromTheLauncher() {

    @Test
    fun manageAccountOpensTheAccountPageWithAFreshLoginToken() {
        user.logIn().link("app://settings").tap("Manage account")
        assertTrue(backend.requests.toString(), "GET zapi/login_token" in backend.requests)
        assertTrue(backend.requests.toString(), "POST zapi/account/update" in backend.requests)
        // The last entry of user.external is taken; data!! fails the test if it has no URI.
        val page = user.external.last().data!!
        assertEquals("account.streaming.example", page.host)
        assertFalse(page.getQueryParameter("login_token").isNullOrEmpty())
    }
}
