package com.lanvonex.mobile.components.settings

import backend.ChannelEndpoints
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** The settings' links go to the browser, ten taps on the version unlock the developer settings, back leaves them. */
@RunWith(RobolectricTestRunner::class)
class SettingsLinksJobTest : FromTheLauncher() {
    @Test
    fun theSettingsLinksDeveloperModeAndBack() {
        backend.part<ChannelEndpoints>().addChannel("1", "Channel One", 1)
        // The drawer opens at start; back closes it.
        user.logIn().waitFor("Open navigation").back()
        user.link("app://settings").waitFor("settings_version_number")
        user.tap("Privacy policy").tap("Imprint")
        assertEquals(listOf("https://streaming.example/privacy", "https://streaming.example/imprint"), user.external.map { it.dataString })

        assertFalse(user.shows("Video info"))
        repeat(10) { user.tap("settings_version_number") }
        assertTrue(user.tree(), user.shows("Video info"))

        user.back()
        assertTrue(user.findById("settings_version_number") == null)
        assertTrue(user.tree(), user.shows("On air now"))
        // Back on the highlights, the toolbar's button opens the drawer again.
        user.drawer("Channels").waitFor("ALL CHANNELS")
        assertTrue(user.tree(), user.shows("ALL CHANNELS"))
    }
}
