/*
 * Gson payload pairing a version number, serialized as v, with its events.
 */
package com.lanvonex.core.player.telemetry

data class PlaybackTelemetryPayload(
    @field:com.google.gson.annotations.SerializedName("v")
    private val version: Int,
    @field:com.google.gson.annotations.SerializedName("events")
    val events: Array<TelemetryEvent>,
)
