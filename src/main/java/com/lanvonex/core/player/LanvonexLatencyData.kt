package com.lanvonex.core.player

/**
 * Timestamps for each stage from recording to playback start, plus the player buffer duration.
 */
data class LanvonexLatencyData(
    val recordStartTS1: String,
    val recordEndTS2: String,
    val transcodeStartTS3: String,
    val transcodeEndTS4: String,
    val packageEndTS5: String,
    val downloadEndTS6: Long,
    val playStartTS7: Long,
    val playerBufferDuration: Long,
)
