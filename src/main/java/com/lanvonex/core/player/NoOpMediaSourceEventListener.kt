/*
 * Implements MediaSourceEventListener with empty overrides for load start, cancel, completion,
 * error and upstream discard. The class is open, so a subclass overrides only the events it cares
 * about. Callbacks not listed here, such as format changes, keep the interface's default
 * behaviour. Internal visibility limits its use to this module.
 */
package com.lanvonex.core.player

import androidx.media3.exoplayer.source.LoadEventInfo
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.MediaSourceEventListener
import java.io.IOException

internal open class NoOpMediaSourceEventListener : MediaSourceEventListener {
    override fun onLoadStarted(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
    ) {
    }

    override fun onLoadCanceled(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
    ) {
    }

    override fun onLoadCompleted(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
    ) {
    }

    /**
     * Load errors are ignored unless a subclass overrides this.
     */
    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId?,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean,
    ) {
    }

    /**
     * Unlike the load callbacks, this one receives a non-null media period id.
     */
    override fun onUpstreamDiscarded(
        windowIndex: Int,
        mediaPeriodId: MediaSource.MediaPeriodId,
        mediaLoadData: MediaLoadData,
    ) {
    }
}
