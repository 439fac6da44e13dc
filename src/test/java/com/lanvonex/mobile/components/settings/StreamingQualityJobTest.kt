/*
 * Chooses Low in the Wi-Fi spinner and checks the stored settings text. It then plays the channel
 * and looks for the SD manifest among the requests the test backend saw.
 */
package com.lanvonex.mobile.components.settings

import backend.ChannelEndpoints
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** The streaming quality chosen for Wi-Fi in the settings is kept, and a channel then plays the backend's lower-bitrate stream. */
@RunWith(RobolectricTestRunner::class)
class StreamingQualityJobTest : FromTheLauncher() {

    @Test
    fun lowQualityOnWifiPlaysTheLowerBitrateStream() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        user.logIn().link("app://settings").waitFor("wifi_bitrate_settingsspinner")
        user.choose("wifi_bitrate_settingsspinner", "Low").tap("Cancel")
        // The settings are kept as one serialized string under the key settings; an absent key
        // reads as empty and fails the check.
        assertTrue(user.app.getSharedPreferences("settings.prefs", 0).getString("settings", "")!!.contains("\"wifiBitrate\":\"LOW\""))

        user.tap("Open navigation").tap("Channels").waitFor("channelTouchArea")
        user.tap("channelTouchArea").wait(3.0)
        val requests = backend.requests.toString()
        assertTrue(requests, "POST zapi/watch/live/ard" in requests && "/sd/manifest.mpd" in requests)
    }
}
