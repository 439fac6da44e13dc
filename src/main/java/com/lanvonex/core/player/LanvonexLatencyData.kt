/*
 * Holds latency timestamps: recording, transcoding and packaging as strings; download, play start
 * and buffer duration as longs.
 */
package com.lanvonex.core.player

data class LanvonexLatencyData(
    val recordStartTs: String,
    val recordEndTs: String,
    val transcodeStartTs: String,
    val transcodeEndTs: String,
    val packageEndTs: String,
    val downloadEndTs: Long,
    val playStartTs: Long,
    val playerBufferDuration: Long,
)
