package com.lanvonex.core.player

/**
 * Playback state for when there is no source to play.
 */
internal object NoSourceState : PlayerUtils()
