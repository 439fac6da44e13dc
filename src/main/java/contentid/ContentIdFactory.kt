package contentid

import com.lanvonex.cast.api.model.CastPlayableInfo

/**
 * The id the cast receiver knows a playable's media by: its stream address.
 */
class ContentIdFactory {
    fun create(playableInfo: CastPlayableInfo): String = playableInfo.castUrl.orEmpty()
}
