package com.lanvonex.mobile

import android.content.Context
import backend.ZapiServer
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.os.Looper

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
    }
}
