/*
 * Creates a LatencyMeasurer for the given tracking info, and every measurer it creates shares the
 * one OkHttpClient this factory holds.
 */
package com.lanvonex.core.player

import androidx.compose.runtime.internal.StabilityInferred
import com.lanvonex.core.model.WatchTrackingInfo
import okhttp3.OkHttpClient

@StabilityInferred(parameters = 0)
class LatencyMeasurerFactory(
    private val httpClient: OkHttpClient,
) {

    fun createLatencyMeasurer(trackingInfo: WatchTrackingInfo): LatencyMeasurer {
        return LatencyMeasurer(httpClient, trackingInfo)
    }
}
