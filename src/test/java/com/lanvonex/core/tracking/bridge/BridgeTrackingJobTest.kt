/*
 * Makes the messaging endpoint fail and logs in. It then waits up to 20 seconds (100 polls of 0.2
 * s) for an error event with a non-empty uuid to reach the bridge, and finally checks that the
 * bridge endpoint was requested.
 */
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
        // The report leaves once the message request has failed: on a busy machine, after the login settles.
        fun reported() = synchronized(ops) { ops.bridgeEvents.toList() }.any { it["type"] == "error" && it["uuid"].orEmpty().isNotEmpty() }
        repeat(100) { if (!reported()) user.wait(0.2) }
        assertTrue(synchronized(ops) { ops.bridgeEvents.toList() }.toString(), reported())
        assertTrue("GET zapi/bridge/event" in backend.requests.toString())
    }
}
