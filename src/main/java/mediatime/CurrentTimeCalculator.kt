package mediatime

import com.lanvonex.cast.api.model.CastPlayableInfo
import com.lanvonex.cast.api.model.LiveCastPlayableInfo

/**
 * Where the receiver starts playing: a live channel starts at its live edge, so it gets no start
 * position (null); anything else starts at the position reached, never before 0.
 */
class CurrentTimeCalculator {
    fun calculate(playableInfo: CastPlayableInfo, positionMs: Long): Long? {
        return if (playableInfo is LiveCastPlayableInfo) null else positionMs.coerceAtLeast(0)
    }
}
