package com.lanvonex.core.player.telemetry

/**
 * The player's state in a telemetry snapshot: PLAYING or PAUSED, CONTENT or ADS, the buffered
 * milliseconds, the video bitrate (-1 while unknown) and the position in the period in ms.
 */
data class PlaybackState(
    val state: String,
    val mode: String,
    val bufferSize: Int,
    val bitrate: Int,
    val position: Long
)
