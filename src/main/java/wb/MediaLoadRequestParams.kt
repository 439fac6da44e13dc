package wb

import com.google.android.gms.cast.MediaInfo
import com.lanvonex.cast.api.model.CastPlayableInfo

/**
 * Inputs of one cast load request: the media, what it plays, where to start (ms) and whether to
 * play at once.
 */
class MediaLoadRequestParams(
    val resumePlayback: Boolean,
    val mediaInfo: MediaInfo,
    val queueData: CastPlayableInfo,
    val positionMs: Long,
)
