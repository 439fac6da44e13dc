/*
 * Builds RecordingWatchIntentParams from a recording and its playback settings, passing each
 * argument through unchanged and in order, with no checks.
 */
package com.lanvonex.core.model.watchintent

import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.tracking.Tracking

class WatchIntentParamsFactory {

    fun createRecordings(
        recordingInfo: RecordingInfo,
        trackingObject: Tracking.TrackingObject?,
        startPositionAfterPadding: Long,
        playWhenReady: Boolean
    ): RecordingWatchIntentParams =
        RecordingWatchIntentParams(recordingInfo, trackingObject, startPositionAfterPadding, playWhenReady)
}
