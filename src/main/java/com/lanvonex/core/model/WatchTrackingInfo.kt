package com.lanvonex.core.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Tracking settings of a watch response: the event pixel for latency and startup reports, the
 * latency measurement interval in seconds, and where playback telemetry goes.
 */
@Parcelize
data class WatchTrackingInfo(
    @SerializedName("event_pixel") val eventPixel: String,
    @SerializedName("cast_event_pixel") val castEventPixel: String?,
    @SerializedName("latency_measurement_interval") val latencyMeasurementIntervalSec: Int,
    @SerializedName("telemetry_url") val telemetryUrl: String?,
    @SerializedName("telemetry_enabled") val telemetryEnabled: Boolean?
) : Parcelable
