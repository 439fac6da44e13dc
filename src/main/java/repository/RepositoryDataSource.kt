/*
 * Builds the Cast media metadata shown for a playable: the media type follows the stream type, the
 * title is always set, and a subtitle and one web image are added only when the playable has them.
 */
package repository

import android.net.Uri
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.common.images.WebImage
import com.lanvonex.cast.api.model.CastPlayableInfo
import com.lanvonex.cast.api.model.CastStreamType

/**
 * What the cast device shows about a playable: its kind, title, subtitle and image.
 */
class RepositoryDataSource {
    fun create(playableInfo: CastPlayableInfo): MediaMetadata {
        // VodMovie gives the movie type and VodEpisode the TV show type; live, timeshift and every
        // other stream type fall back to generic.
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
}
