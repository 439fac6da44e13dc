/*
 * Taps the settings' picture-in-picture switch twice, each time then playing the channel and
 * pressing home. After the first tap, leaving must not enter picture-in-picture; after the second
 * tap, it must. The activity's isInPictureInPictureMode is what gets checked.
 */
package com.lanvonex.mobile.components.settings

import android.content.pm.PackageManager
import backend.ChannelEndpoints
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.FromTheLauncher

/** The picture-in-picture switch of the settings decides whether a playing channel goes on in a small window when the user leaves the app. */
@RunWith(RobolectricTestRunner::class)
class PictureInPictureJobTest : FromTheLauncher() {

    @Test
    fun theSwitchDecidesWhetherLeavingTheAppGoesOnInPictureInPicture() {
        // Robolectric's package manager lacks the picture-in-picture feature unless it is declared
        // here, before login.
        shadowOf(user.app.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        user.logIn().link("app://settings").waitFor("settings_pip_switch")
        user.tap("settings_switch").tap("Cancel")

        user.tap("Open navigation").tap("Channels").waitFor("channelTouchArea")
        user.tap("channelTouchArea").wait(3.0)
        user.home()
        assertFalse(user.activity.isInPictureInPictureMode)

        // The second tap flips the switch back, so the same steps now end in picture-in-picture.
        user.returnToApp().link("app://settings").waitFor("settings_pip_switch")
        user.tap("settings_switch").tap("Cancel")
        user.tap("Open navigation").tap("Channels").waitFor("channelTouchArea")
        user.tap("channelTouchArea").wait(3.0)
        user.home()
        assertTrue(user.activity.isInPictureInPictureMode)
    }
}
