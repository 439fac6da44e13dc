/*
 * Runs the launcher's SSO buttons against the fake backend. Amazon signs in through the backend's
 * SSO login with the token its authorization grants, and the app reaches MobileActivity. Facebook
 * shows the sign-in error without any SSO request and stays on OnboardingActivity.
 */
package sso.providers

import backend.SessionEndpoints
import com.amazon.identity.auth.device.api.authorization.AuthorizationManager
import com.lanvonex.mobile.MobileActivity
import com.lanvonex.mobile.components.login.OnboardingActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

@RunWith(RobolectricTestRunner::class)
class SsoLoginJobTest : FromTheLauncher() {

    @Test
    fun amazonSignsInWithTheTokenAmazonGrants() {
        backend.part<SessionEndpoints>().registerSsoToken("amazon", "amazon-token", "user@example.org")
        // The grant is set for this test only. The finally block clears it even when the tap
        // throws, so later tests start without it.
        AuthorizationManager.setTestGrant("amazon-token")
        try {
            user.launch().tap("Sign in with Amazon")
        } finally {
            AuthorizationManager.setTestGrant(null)
        }
        assertTrue("POST zapi/v3/account/sso/login" in backend.requests)
        assertTrue(user.activity is MobileActivity)
    }

    @Test
    fun facebookWithoutItsSdkShowsTheSignInError() {
        user.launch().tap("Sign in with Facebook")
        assertTrue(user.tree(), user.shows("Sign-in failed.(9015)"))
        assertFalse("POST zapi/v3/account/sso/login" in backend.requests)
        assertTrue(user.activity is OnboardingActivity)
    }
}
