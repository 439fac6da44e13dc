package profile

import com.lanvonex.cast.api.model.CastPlayableInfo
import com.lanvonex.cast.api.model.CastStreamType

/**
 * A VOD item knows its length; a programme lasts from its start to its end plus the padding
 * before and after it; a live stream has no length.
 */
class ProfileSource {
    fun calculate(playableInfo: CastPlayableInfo): Long? {
        playableInfo.actualDuration?.let { return it }
        val start = playableInfo.programStartTimestamp ?: return null
        val end = playableInfo.programEndTimestamp ?: return null
        if (playableInfo.streamType == CastStreamType.Live || playableInfo.streamType == CastStreamType.Timeshift) return null
        return end - start + (playableInfo.watchStartOffset ?: 0) + (playableInfo.watchEndOffset ?: 0)
    }
}
