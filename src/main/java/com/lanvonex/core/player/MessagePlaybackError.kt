package com.lanvonex.core.player

/**
 * A playback failure that comes with a detail text to show.
 */
class MessagePlaybackError(val detail: String) : PlayerUtils()
