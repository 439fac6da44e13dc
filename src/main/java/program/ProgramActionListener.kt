package program

import com.lanvonex.core.tracking.Tracking

/**
 * Host callbacks that open a TV programme's or a TV series' details.
 */
interface ProgramActionListener {
    fun openProgramDetails(programId: Long, cid: String, trackingObject: Tracking.TrackingObject)

    /**
     * recordingsOnly opens the series with just its recorded episodes.
     */
    fun openSeriesDetails(seriesId: Int, cid: String, recordingsOnly: Boolean, trackingObject: Tracking.TrackingObject)
}
