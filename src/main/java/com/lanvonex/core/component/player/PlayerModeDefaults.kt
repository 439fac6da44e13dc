package com.lanvonex.core.component.player

/**
 * The progress modes that take no arguments.
 */
object PlayerModeDefaults {
    val vod: PlayerMode = DefaultControlState
}
