package com.lanvonex.core.player.telemetry

/**
 * Hears each event a telemetry session queues, so it can upload the batch when it is big enough.
 */
interface TelemetryReporterDataListener {
    fun onEventBatchReady(data: PlayerTelemetry)
}
