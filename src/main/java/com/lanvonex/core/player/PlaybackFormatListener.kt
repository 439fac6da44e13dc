/*
 * Callback receiving a new media Format with the StreamType it applies to.
 */
package com.lanvonex.core.player

import androidx.media3.common.Format
import com.lanvonex.core.model.StreamType

interface PlaybackFormatListener {
    fun onFormatChanged(streamType: StreamType, format: Format)
}
