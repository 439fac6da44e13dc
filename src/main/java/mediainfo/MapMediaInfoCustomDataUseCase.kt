package mediainfo

import app.cast.mediainfo.CastMediaInfoParser
import app.cast.model.CastMediaCustomData
import com.google.android.gms.cast.MediaInfo

class MapMediaInfoCustomDataParams(val mediaInfo: MediaInfo)

sealed class MapMediaInfoCustomDataResult {
    class Success(val customData: CastMediaCustomData) : MapMediaInfoCustomDataResult()

    object Failure : MapMediaInfoCustomDataResult()
}

/**
 * Reads the custom data of the media a cast receiver is playing; custom data that does not parse
 * is a failure, not an exception.
 */
class MapMediaInfoCustomDataUseCase(private val castMediaInfoParser: CastMediaInfoParser) {
    fun execute(params: MapMediaInfoCustomDataParams): MapMediaInfoCustomDataResult =
        try {
            MapMediaInfoCustomDataResult.Success(castMediaInfoParser.parse(params.mediaInfo))
        } catch (e: Exception) {
            MapMediaInfoCustomDataResult.Failure
        }
}
