package program

import com.lanvonex.core.tracking.Tracking

/**
 * Host callbacks that act on a TV programme: record it, or play it from its start (replayAllowed
 * tells whether the replay may start without an ad).
 */
interface RecordProgramListener {
    fun recordProgram(programId: Long, cid: String, trackingObject: Tracking.TrackingObject)

    fun playProgram(programId: Long, cid: String, trackingObject: Tracking.TrackingObject, replayAllowed: Boolean)
}
