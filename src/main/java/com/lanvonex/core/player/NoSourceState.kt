package com.lanvonex.core.player

/**
 * Playback state for when nothing is loaded; it carries a null stream.
 */
internal object NoSourceState : PlaybackState(stream = null)
