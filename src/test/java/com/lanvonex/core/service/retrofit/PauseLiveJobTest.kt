package com.lanvonex.core.service.retrofit

import backend.ChannelEndpoints
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** J5.3: pausing a live channel from the player's controls registers timeshift for it and holds the picture. */
@RunWith(RobolectricTestRunner::class)
class PauseLiveJobTest : FromTheLauncher() {

    @Test
    fun pausingLiveRegistersTimeshift() {
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        user.logIn().wait(2.0).tap("Open navigation").tap("Channels").wait(2.0)
        user.tap("channelTouchArea").wait(3.0)

        user.tap("Pause").wait(2.0)
        assertTrue(backend.requests.toString(), "POST zapi/timeshift/register/ard" in backend.requests)
        assertTrue(user.tree(), user.shows("Play"))
    }
}
