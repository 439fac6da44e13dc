package ub

import android.net.Uri
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import com.google.gson.Gson
import com.lanvonex.cast.api.model.CastPlayableInfo
import com.lanvonex.cast.api.model.CastStreamType
import org.json.JSONObject

/**
 * Describes a playable to the cast receiver: its stream, what to show about it, and, as custom
 * data, its DRM licence, its ads and the playable itself (the watch info).
 */
class MediaInfoFactory(private val gson: Gson) {

    fun create(playableInfo: CastPlayableInfo): MediaInfo {
        val builder = MediaInfo.Builder()
            .setContentType(playableInfo.mimeType)
            .setStreamType(streamTypeOf(playableInfo))
            .setMetadata(metadataOf(playableInfo))
            .setCustomData(customDataOf(playableInfo))
        playableInfo.castUrl?.let { builder.setContentUrl(it) }
        durationOf(playableInfo)?.let { builder.setStreamDuration(it) }
        return builder.build()
    }

    private fun streamTypeOf(playableInfo: CastPlayableInfo): Int = when (playableInfo.streamType) {
        CastStreamType.Live, CastStreamType.Timeshift -> MediaInfo.STREAM_TYPE_LIVE
        else -> MediaInfo.STREAM_TYPE_BUFFERED
    }

    private fun metadataOf(playableInfo: CastPlayableInfo): MediaMetadata {
        val mediaType = when (playableInfo.streamType) {
            CastStreamType.VodMovie -> MediaMetadata.MEDIA_TYPE_MOVIE
            CastStreamType.VodEpisode -> MediaMetadata.MEDIA_TYPE_TV_SHOW
            else -> MediaMetadata.MEDIA_TYPE_GENERIC
        }
        return MediaMetadata(mediaType).apply {
            putString(MediaMetadata.KEY_TITLE, playableInfo.title)
            playableInfo.subtitle?.let { putString(MediaMetadata.KEY_SUBTITLE, it) }
            playableInfo.imageUrl?.let { addImage(WebImage(Uri.parse(it))) }
        }
    }

    private fun customDataOf(playableInfo: CastPlayableInfo): JSONObject = JSONObject().apply {
        playableInfo.castLicenseUrl?.let { put("licenseUrl", it) }
        playableInfo.castVastUrl?.let { put("vastUrl", it) }
        put("watchInfo", JSONObject(gson.toJson(playableInfo)))
    }

    /**
     * A VOD item knows its length; a programme lasts from its start to its end plus the padding
     * before and after it; a live stream has no length.
     */
    private fun durationOf(playableInfo: CastPlayableInfo): Long? {
        playableInfo.actualDuration?.let { return it }
        val start = playableInfo.programStartTimestamp ?: return null
        val end = playableInfo.programEndTimestamp ?: return null
        if (playableInfo.streamType == CastStreamType.Live || playableInfo.streamType == CastStreamType.Timeshift) return null
        return end - start + (playableInfo.watchStartOffset ?: 0) + (playableInfo.watchEndOffset ?: 0)
    }
}
