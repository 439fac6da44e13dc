package com.lanvonex.core.player

/**
 * A watch request produced this playable.
 */
data class PlayerStreamInfoUpdate(val playable: PlayableStream) : PlayerConstants()
