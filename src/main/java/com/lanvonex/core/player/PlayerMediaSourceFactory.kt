/*
 * Turns playable stream descriptions into media3 MediaSource objects. createMediaSource2 first
 * asks the DRM factory for a session manager, then branches on the stream's runtime type. Offline
 * recordings and timeshift play from the download cache through DownloadHelper, while VOD and
 * other streams are built from the watch URL by createStreamMediaSource. For stream-based types,
 * DRM is configured on the MediaItem rather than through that session manager.
 * createAdsMediaSource wraps an existing content source for IMA ads when all its inputs are
 * present.
 */
package com.lanvonex.core.player

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.TransferListener
import androidx.media3.exoplayer.drm.DrmSessionManager
import androidx.media3.exoplayer.ima.ImaAdsLoader
import androidx.media3.exoplayer.offline.DownloadHelper
import androidx.media3.exoplayer.offline.DownloadRequest
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ads.AdsMediaSource
import app.cache.SimpleCacheSource
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.WatchUrl
import com.lanvonex.core.service.response.Subtitle
import download.DownloadDataSourceProvider
import app.watch.source.OfflineLocalRecordingPlaybackParams
import app.watch.source.TimeshiftSource
import app.watch.source.VodEpisodePlayable
import app.watch.source.VodMoviePlayable
import player.PlayerView
import java.util.HashMap

class PlayerMediaSourceFactory(
    private val dataSourceFactoryProvider: DataSourceFactoryProvider,
    private val cacheProvider: SimpleCacheSource,
    private val downloadDataSource: DownloadDataSourceProvider,
    private val drmSessionManagerFactory: DrmSessionFactory,
) {

    /**
     * blockingFirst blocks the calling thread until the cache source emits; if the emitted value
     * holds no cache, the result is null. The DownloadHelper overload is chosen by whether a DRM
     * manager exists.
     */
    private fun createMediaSourceFromCache(request: DownloadRequest, drmSessionManager: DrmSessionManager?): MediaSource? {
        return cacheProvider.getCache().blockingFirst().orNull()?.let {
            if (drmSessionManager != null) {
                DownloadHelper.createMediaSource(
                    request,
                    dataSourceFactoryProvider.createCacheDataSourceFactory(it),
                    drmSessionManager,
                )
            } else {
                DownloadHelper.createMediaSource(
                    request,
                    dataSourceFactoryProvider.createCacheDataSourceFactory(it),
                )
            }
        }
    }

    fun createAdsMediaSource(
        adTagUrl: Uri?,
        mediaSourceFactory: DefaultMediaSourceFactory,
        contentMediaSource: MediaSource?,
        playerView: PlayerView?,
        adsLoader: ImaAdsLoader?,
    ): MediaSource? {
        // Any missing input disables ads by returning null instead of throwing.
        adTagUrl ?: return null
        contentMediaSource ?: return null
        adsLoader ?: return null
        playerView ?: return null

        // The ad tag URI serves as both the ad request's data spec and the ads id; the player view
        // is passed in the ad view provider position.
        val dataSpec = DataSpec.Builder().setUri(adTagUrl).build()
        return AdsMediaSource(contentMediaSource, dataSpec, dataSpec.uri, mediaSourceFactory, adsLoader, playerView)
    }

    fun createMediaSource2(
        playableStream: PlayableStream,
        watchUrl: WatchUrl?,
        listener: TransferListener?,
    ): MediaSource? {
        // This is created for every stream, but only the offline and timeshift branches pass it
        // on.
        val drmSessionManager = drmSessionManagerFactory.createDrmSessionManagerFor(playableStream, watchUrl)

        return when (playableStream) {
            is OfflineLocalRecordingPlaybackParams -> createMediaSourceFromCache(playableStream.getDownload().request, drmSessionManager)
            is TimeshiftSource -> {
                // If no download exists for the timeshift id, the whole call returns null.
                val timeshiftDownload = downloadDataSource.getDownload(playableStream.timeshiftSettings.id)
                timeshiftDownload?.let { createMediaSourceFromCache(it.request, drmSessionManager) }
            }
            is VodMoviePlayable -> {
                // Only movies pass an explicit stream id, which later becomes a license request
                // header; episodes pass subtitles only, and other types get neither.
                val storedVodIdStreamId = playableStream.explicitStreamId
                createStreamMediaSource(watchUrl?.url, watchUrl?.licenseUrl, playableStream.streamType, listener, playableStream.subtitles, storedVodIdStreamId)
            }
            is VodEpisodePlayable -> {
                createStreamMediaSource(watchUrl?.url, watchUrl?.licenseUrl, playableStream.streamType, listener, playableStream.subtitles)
            }
            else -> createStreamMediaSource(watchUrl?.url, watchUrl?.licenseUrl, playableStream.streamType, listener)
        }
    }

    fun createStreamMediaSource(
        streamUrl: String?,
        licenseUrl: String?,
        type: StreamType,
        listener: TransferListener? = null,
        subtitles: List<Subtitle>? = null,
        explicitStreamId: String? = null,
    ): MediaSource {
        val mediaItem = MediaItem.Builder().apply {
            setUri(Uri.parse(streamUrl))

            // All three DASH variants map to the MPD MIME type; every other type gets a generic
            // video MIME type.
            val drmType = when (type) {
                StreamType.DASH,
                StreamType.DASH_PLAYREADY,
                StreamType.DASH_WIDEVINE,
                -> MimeTypes.APPLICATION_MPD
                else -> "video/x-unknown"
            }
            setMimeType(drmType)

            // DRM is set only when a license URL exists; Widevine and PlayReady pick their scheme
            // UUIDs, while plain DASH passes null.
            if (licenseUrl != null) {
                setDrmLicenseUri(licenseUrl)
                setDrmMultiSession(true)

                val drmScheme = when (type) {
                    StreamType.DASH_WIDEVINE -> C.WIDEVINE_UUID
                    StreamType.DASH_PLAYREADY -> C.PLAYREADY_UUID
                    else -> null
                }
                setDrmUuid(drmScheme)
            }
            // Formats are matched by substring, so "text/vtt" counts as VTT; forced subtitles get
            // the main role flag and others the alternate one. A null list becomes empty.
            val subtitleConfigurations = subtitles?.map {
                val subtitleMimeType = when {
                    it.format.contains("vtt") -> MimeTypes.TEXT_VTT
                    it.format.contains("ttml") -> MimeTypes.APPLICATION_TTML
                    else -> MimeTypes.TEXT_UNKNOWN
                }

                MediaItem.SubtitleConfiguration.Builder(Uri.parse(it.url))
                    .setMimeType(subtitleMimeType)
                    .setRoleFlags(if (it.forced) C.ROLE_FLAG_MAIN else C.ROLE_FLAG_ALTERNATE)
                    .setLanguage(it.language)
                    .build()
            } ?: emptyList()
            setSubtitleConfigurations(subtitleConfigurations)

            // The header map is always set and stays empty without an explicit stream id; the id
            // is sent under the key "http-header-customData".
            val requestHeaders = HashMap<String, String>()
            explicitStreamId?.let { requestHeaders["http-header-customData"] = it }
            setDrmLicenseRequestHeaders(requestHeaders)
        }.build()

        // A new DefaultMediaSourceFactory is created on each call, using a data source factory
        // that reports transfers to the caller's listener.
        return DefaultMediaSourceFactory(dataSourceFactoryProvider.createDataSourceFactory(listener)).createMediaSource(mediaItem)
    }
}
