package com.lanvonex.core.player

import com.lanvonex.core.tracking.Tracking

/**
 * Callback receiving an id and tracking object for tracked playback.
 */
interface PlaybackTrackingListener {

    fun onPlaybackTracked(id: String, trackingObject: Tracking.TrackingObject)
}
