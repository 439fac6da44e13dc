package com.lanvonex.ztracker.elvavia.pa

import backend.OpsEndpoints
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

@RunWith(RobolectricTestRunner::class)
class PaEventsJobTest : FromTheLauncher() {

    @Test
    fun screenViewsReachTheCollectorInBatches() {
        val collected = backend.part<OpsEndpoints>().paEvents
        // A release build does not print the collector's requests and their bodies.
        val console = System.out
        val printed = java.io.ByteArrayOutputStream().also { System.setOut(java.io.PrintStream(it, true)) }
        try {
            user.logIn()
            // A batch leaves once ten events are stored: the user goes back and forth a few times.
            for (i in 1..6) {
                user.tap("Open navigation").tap("Channels")
                user.tap("Open navigation").tap(if (i % 2 == 0) "Recordings" else "Shop")
            }
            for (i in 1..20) if (synchronized(backend.part<OpsEndpoints>()) { collected.isEmpty() }) user.wait(0.5)
        } finally {
            System.setOut(console)
        }
        assertFalse(printed.toString(), "HttpClient:" in printed.toString())
        val pages = synchronized(backend.part<OpsEndpoints>()) { collected.mapNotNull { it["pageName"]?.asString } }
        assertTrue(pages.toString(), "highlights" in pages && "channels" in pages)
        assertTrue("POST pa_events" in backend.requests.toString())
    }
}
