package com.lanvonex.core.player

/**
 * Why playback could not go on, as the player view shows it; stream is the playable it concerns,
 * when there is one.
 */
open class PlaybackState(val stream: PlayableStream? = null)
