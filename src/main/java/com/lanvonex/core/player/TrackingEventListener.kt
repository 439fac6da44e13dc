/*
 * Callback for a tracking event with position, watch id and start-over flag.
 */
package com.lanvonex.core.player

import com.lanvonex.core.tracking.Tracking

interface TrackingEventListener {

    fun onTrackingEvent(pos: Long, watchId: String, trackObject: Tracking.TrackingObject, isStartOver: Boolean)
}
