/*
 * Receives series recording on/off changes with the series id, cid and tracking data.
 */
package com.lanvonex.core.component.hub.series

import com.lanvonex.core.tracking.Tracking

interface SeriesActionListener {
    fun onSeriesRecordingChanged(seriesId: Int, cid: String, enabled: Boolean, trackingObject: Tracking.TrackingObject)
}
