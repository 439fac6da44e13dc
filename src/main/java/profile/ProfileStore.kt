package profile

import com.lanvonex.cast.api.model.CastPlayableInfo
import com.lanvonex.cast.api.model.CastStreamType
import java.util.concurrent.TimeUnit

/**
 * Where a live stream's timeline starts on the wall clock (seconds since the epoch): the start of
 * the programme on air; other streams have no absolute start.
 */
class ProfileStore {
    fun calculate(playableInfo: CastPlayableInfo): Long? {
        if (playableInfo.streamType != CastStreamType.Live && playableInfo.streamType != CastStreamType.Timeshift) return null
        return playableInfo.programStartTimestamp?.let { TimeUnit.MILLISECONDS.toSeconds(it) }
    }
}
