package com.lanvonex.core.component.player

/**
 * Progress mode of on-demand content: seekable, not live.
 */
object DefaultControlState : PlayerMode(true)
