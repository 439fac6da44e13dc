package com.lanvonex.core.model.zapi.v3.watch

import com.google.gson.annotations.SerializedName

/**
 * Tracking settings as the v3 replay watch response sends them; every field may be missing.
 */
data class WatchTrackingInfo(
    @SerializedName("event_pixel") val eventPixel: String?,
    @SerializedName("cast_event_pixel") val castEventPixel: String?,
    @SerializedName("latency_measurement_interval") val latencyMeasurementInterval: Int?,
    @SerializedName("telemetry_url") val telemetryUrl: String?,
    @SerializedName("telemetry_enabled") val telemetryEnabled: Boolean?
)
