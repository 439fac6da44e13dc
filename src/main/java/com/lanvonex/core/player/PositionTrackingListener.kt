/*
 * Callback receiving a numeric tracked id and tracking object per position.
 */
package com.lanvonex.core.player

import com.lanvonex.core.tracking.Tracking

interface PositionTrackingListener {

    fun onPositionTracked(trackedId: Long, trackingObject: Tracking.TrackingObject)
}
