/*
 * Forwards each video input format change to an optional listener, tagged with the stream type
 * given at construction; with a null listener events are dropped.
 */
package com.lanvonex.core.player

import androidx.media3.common.Format
import androidx.media3.exoplayer.DecoderReuseEvaluation
import androidx.media3.exoplayer.analytics.AnalyticsListener
import com.lanvonex.core.model.StreamType

internal class VideoFormatListener(
    private val streamType: StreamType,
    private val listener: PlaybackFormatListener?,
) : AnalyticsListener {

    override fun onVideoInputFormatChanged(
        eventTime: AnalyticsListener.EventTime,
        format: Format,
        decoderReuseEvaluation: DecoderReuseEvaluation?,
    ) {
        listener?.onFormatChanged(streamType, format)
    }
}
