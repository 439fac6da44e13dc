package com.lanvonex.core.component.player

/**
 * Progress mode of a live stream that can be replayed; seeking only where the stream allows it.
 */
class ReplayControlState(seekable: Boolean) : PlayerMode(seekable, live = true)
