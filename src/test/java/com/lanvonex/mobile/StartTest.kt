package com.lanvonex.mobile

import android.os.Looper
import backend.ZapiServer
import com.lanvonex.mobile.components.login.OnboardingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private val server = ZapiServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun launcherStartsTheAppAgainstTheBackend() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is MobileApp)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MobileActivity::class.java, launch).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        // No session yet: the launcher hands over to the login.
        assertEquals(OnboardingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
