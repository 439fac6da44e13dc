/*
 * Groups the playback state, optional player and screen sizes, and the buffer flags.
 */
package com.lanvonex.core.player.telemetry

data class StatusData(
    val playbackInfo: PlaybackState,
    val playerSize: ScreenSize?,
    val screenSize: ScreenSize?,
    val playerBufferConfig: PlayerFlags,
)
