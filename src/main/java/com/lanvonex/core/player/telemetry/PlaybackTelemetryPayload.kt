package com.lanvonex.core.player.telemetry

/**
 * Wire form of one telemetry upload: a version number under "v" and the event list under "events".
 */
data class PlaybackTelemetryPayload(
    @field:y8.c_2("v")
    private val version: Int,
    @field:y8.c_2("events")
    val events: Array<TelemetryEvent>,
)
