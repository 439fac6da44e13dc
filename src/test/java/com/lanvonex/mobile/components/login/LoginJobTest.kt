/*
 * First logs in with a given account and expects the login POST and MobileActivity. Then, on the
 * login form, it checks that empty fields are caught before any request and that wrong credentials
 * reach the backend yet leave the user in OnboardingActivity.
 */
package com.lanvonex.mobile.components.login

import android.widget.TextView
import com.lanvonex.mobile.MobileActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

@RunWith(RobolectricTestRunner::class)
class LoginJobTest : FromTheLauncher() {

    @Test
    fun theLoginFormLogsTheUserIn() {
        user.logIn("user@example.org", "secret")
        assertTrue("POST zapi/v3/account/login" in backend.requests)
        assertTrue(user.activity is MobileActivity)
    }

    @Test
    fun emptyAndWrongCredentialsShowTheirMessages() {
        user.account("user@example.org", "secret").launch().waitFor("emailTextView")
        user.tap("loginButton")
        // Both missing-field messages are read from the email field's error.
        assertEquals("Please enter your email address.", (user.view("emailTextView") as TextView).error?.toString())
        user.type("emailTextView", "user@example.org").tap("loginButton")
        assertEquals("Please enter your password.", (user.view("emailTextView") as TextView).error?.toString())
        assertFalse("POST zapi/v3/account/login" in backend.requests)

        // Only a filled form with a wrong password is sent; the backend's refusal shows as the
        // email field's error.
        user.type("passwordTextView", "wrong").tap("loginButton")
        assertTrue("POST zapi/v3/account/login" in backend.requests)
        assertEquals("Wrong email address or password.", (user.view("emailTextView") as TextView).error?.toString())
        assertTrue(user.activity is OnboardingActivity)
    }
}
