package contentid

import com.lanvonex.cast.api.model.CastPlayableInfo

/**
 * The content id the receiver knows a playable's media by: the stream URL it is loaded with
 * (empty when the playable has none, which matches no media).
 */
class ContentIdFactory {

    fun create(playableInfo: CastPlayableInfo): String = playableInfo.castUrl ?: ""
}
