package com.lanvonex.core.service.retrofit

import backend.ChannelEndpoints
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** J5.3: pausing a live channel in the player registers timeshift; playing on watches it shifted. */
@RunWith(RobolectricTestRunner::class)
class PauseLiveJobTest : FromTheLauncher() {

    @Test
    fun pausingLiveStartsTimeshift() {
        org.robolectric.shadows.ShadowLog.stream = System.out
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        user.logIn().wait(2.0).tap("Open navigation").tap("Channels").wait(2.0)
        user.tap("channelTouchArea").wait(3.0)

        user.tap("playerControlsButtonPlayPause").wait(2.0)
        println(user.tree())
        assertTrue(backend.requests.toString(), "POST zapi/timeshift/register/ard" in backend.requests)

        user.tap("playerControlsButtonPlayPause").wait(2.0)
        println(user.tree())
        assertTrue(backend.requests.toString(), "POST zapi/timeshift/watch/ard" in backend.requests)
    }
}
