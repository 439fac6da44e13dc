package com.lanvonex.core.player.telemetry

/**
 * A size in pixels, as telemetry reports the screen and the player view.
 */
data class ScreenSize(val width: Int, val height: Int)
