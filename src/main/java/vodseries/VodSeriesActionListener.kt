package vodseries

import com.lanvonex.core.model.VodSeries
import com.lanvonex.core.tracking.Tracking

/**
 * Host callback that opens a VOD series, at the given season and episode where they are known.
 */
interface VodSeriesActionListener {
    fun onVodSeriesDetails(
        vodSeries: VodSeries,
        prisaNiaId: String?,
        vodEpisodeId: String?,
        trackingObject: Tracking.TrackingObject
    )
}
