package com.lanvonex.core.tracking.bridge

import backend.OpsEndpoints
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

@RunWith(RobolectricTestRunner::class)
class BridgeTrackingJobTest : FromTheLauncher() {

    @Test
    fun aFailingServiceIsReportedToTheBridge() {
        val ops = backend.part<OpsEndpoints>()
        ops.messagingDown = true
        user.logIn()
        val events = synchronized(ops) { ops.bridgeEvents.toList() }
        assertTrue(events.toString(), events.any { it["type"] == "error" && it["uuid"].orEmpty().isNotEmpty() })
        assertTrue("GET zapi/bridge/event" in backend.requests.toString())
    }
}
