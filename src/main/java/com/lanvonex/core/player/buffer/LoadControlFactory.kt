package com.lanvonex.core.player.buffer

import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.LoadControl

object LoadControlFactory {
    private const val BUFFER_FOR_PLAYBACK_MS = 2_500
    private const val BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5_000

    /**
     * The player keeps bufferSizeMs of media buffered. Playback starts after 2.5 s (5 s after a
     * stall), or after the whole buffer when that is shorter.
     */
    @JvmStatic
    fun create(bufferSizeMs: Int): LoadControl = DefaultLoadControl.Builder()
        .setBufferDurationsMs(
            bufferSizeMs,
            bufferSizeMs,
            minOf(BUFFER_FOR_PLAYBACK_MS, bufferSizeMs),
            minOf(BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS, bufferSizeMs)
        )
        .build()
}
