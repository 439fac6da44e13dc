/*
 * Holds what a cast load needs: the stream, start position, resume flag and reload flag.
 */
package com.lanvonex.core.cast

import com.lanvonex.core.player.PlayableStream

class CastParams(
    val playable: PlayableStream,
    val positionMs: Long,
    val resumePlayback: Boolean,
    val forceReload: Boolean,
)
