package com.lanvonex.core.player.telemetry

/**
 * Player settings reported with each snapshot; playerIndex tells players apart when several play.
 */
data class PlayerFlags(val hdr: Boolean, val playerIndex: Int)
