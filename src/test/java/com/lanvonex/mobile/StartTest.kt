package com.lanvonex.mobile

import com.lanvonex.mobile.components.login.OnboardingActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

@RunWith(RobolectricTestRunner::class)
class StartTest : FromTheLauncher() {

    @Test
    fun launcherStartsTheAppAgainstTheBackend() {
        user.launch()
        assertTrue(user.app is MobileApp)
        // No session yet: the launcher hands over to the login, which says hello to the backend.
        assertTrue(user.activity is OnboardingActivity)
        assertTrue(backend.requests.toString(), "POST zapi/v3/session/hello" in backend.requests)
    }
}
