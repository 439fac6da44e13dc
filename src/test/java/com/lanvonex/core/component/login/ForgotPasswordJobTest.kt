/*
 * Walks the forgot-password screen from sign-in twice, once with a known email and once with an
 * unknown one. It checks the backend request, the recorded resets and the message shown each time.
 */
package com.lanvonex.core.component.login

import backend.SessionEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordJobTest : FromTheLauncher() {

    @Test
    fun theResetRequestGoesOutForTheTypedEmail() {
        user.account("user@example.org", "secret").launch().waitFor("Forgot your password?")
        user.tap("Forgot your password?")
        user.type("emailInput", "user@example.org").tap("submitContainer")
        assertTrue("POST zapi/forgot-password" in backend.requests)
        // Exactly one reset is recorded, for the address that was typed.
        assertEquals(listOf("user@example.org"), backend.part<SessionEndpoints>().passwordResets)
        assertTrue(user.shows("We sent a link to reset your password to user@example.org."))
        user.tap("Back to sign in")
        assertTrue(user.shows("Sign in"))
    }

    @Test
    fun anUnknownEmailShowsThatThePasswordCouldNotBeReset() {
        user.account("user@example.org", "secret").launch().waitFor("Forgot your password?")
        user.tap("Forgot your password?")
        user.type("emailInput", "nobody@example.org").tap("submitContainer")
        // An address with no account records no reset at all and shows the failure text instead.
        assertTrue(backend.part<SessionEndpoints>().passwordResets.isEmpty())
        assertTrue(user.shows("The password could not be reset."))
    }
}
