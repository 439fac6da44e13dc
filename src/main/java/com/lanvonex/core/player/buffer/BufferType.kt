package com.lanvonex.core.player.buffer

/**
 * The kinds of stream the player sizes its buffer for: live TV, local (downloaded or timeshift)
 * content and everything else.
 */
enum class BufferType {
    LIVE,
    LOCAL,
    OTHER
}
