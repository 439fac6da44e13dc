package com.lanvonex.core.player.telemetry

import backend.ChannelEndpoints
import backend.OpsEndpoints
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.FromTheLauncher

/** Live playback's telemetry leaves through WorkManager for the watch answer's telemetry URL. */
@RunWith(RobolectricTestRunner::class)
class PlaybackTelemetryJobTest : FromTheLauncher() {

    @Test
    fun livePlaybackLeftForTheSettingsUploadsItsTelemetry() {
        val ops = backend.part<OpsEndpoints>()
        backend.part<ChannelEndpoints>().addChannel("ard", "Das Erste", 1)
        user.playTheFirstChannel().wait(3.0)
        // Leaving the player stops the stream, which sends what its session recorded.
        user.link("app://settings")
        for (i in 1..20) if (synchronized(ops) { ops.telemetryBatches.isEmpty() }) user.wait(0.5)

        val events = synchronized(ops) { ops.telemetryBatches.flatMap { it.getAsJsonArray("events").map { e -> e.asJsonObject } } }
        val types = events.map { it.get("type")?.asString }
        assertTrue(events.toString(), "WATCH_RECEIVED" in types && "CLOSED" in types)
        assertTrue("POST telemetry" in backend.requests.toString())
    }
}
