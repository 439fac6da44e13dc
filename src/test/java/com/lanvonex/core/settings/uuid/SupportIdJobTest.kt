/*
 * Logs in, opens the settings through an app link, and checks that the support ID appears masked:
 * four asterisks, then two groups of four non-space characters.
 */
package com.lanvonex.core.settings.uuid

import android.widget.TextView
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

@RunWith(RobolectricTestRunner::class)
class SupportIdJobTest : FromTheLauncher() {

    @Test
    fun theSettingsShowTheMaskedSupportId() {
        user.logIn().link("app://settings").waitFor("settings_uuid")
        val shown = (user.view("settings_uuid") as TextView).text.toString()
        assertTrue(shown, Regex("Support ID: \\*\\*\\*\\* \\S{4} \\S{4}").matches(shown))
    }
}
