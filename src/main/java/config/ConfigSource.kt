/*
 * Turns a playable and its custom data into a cast MediaInfo builder that the caller can still
 * extend before building. The content id comes from ContentIdFactory, and the custom data goes
 * through Gson into a JSONObject.
 */
package config

import com.google.android.gms.cast.MediaInfo
import com.google.gson.Gson
import com.lanvonex.cast.api.model.CastPlayableInfo
import com.lanvonex.cast.api.model.CastStreamType
import contentid.ContentIdFactory
import org.json.JSONObject

/**
 * Starts the media description of a playable: its id, stream, stream kind and custom data (as
 * JSON).
 */
class ConfigSource(private val contentIdFactory: ContentIdFactory, private val gson: Gson) {

    fun create(playableInfo: CastPlayableInfo, customData: Map<String, Any>): MediaInfo.Builder {
        val builder = MediaInfo.Builder(contentIdFactory.create(playableInfo))
            .setContentType(playableInfo.mimeType)
            .setStreamType(streamTypeOf(playableInfo))
            .setCustomData(JSONObject(gson.toJson(customData)))
        // The content URL is set only when castUrl is present; otherwise the builder holds only
        // the content id.
        playableInfo.castUrl?.let { builder.setContentUrl(it) }
        return builder
    }

    private fun streamTypeOf(playableInfo: CastPlayableInfo): Int = when (playableInfo.streamType) {
        // Live and timeshift streams both map to LIVE; every other stream type maps to BUFFERED.
        CastStreamType.Live, CastStreamType.Timeshift -> MediaInfo.STREAM_TYPE_LIVE
        else -> MediaInfo.STREAM_TYPE_BUFFERED
    }
}
