/*
 * Builds a media3 DefaultDrmSessionManager for a playable stream, picking PlayReady or Widevine
 * from its stream type and fetching licenses over HTTP through the provider's data source factory.
 * createDrmSessionManagerFor pulls a stored key set from offline recordings or timeshift sources
 * and hands it to createDrmSessionManager, which then plays with the stored keys. A null result
 * means no manager: either the stream type maps to no scheme or DRM setup failed.
 */
package com.lanvonex.core.player

import androidx.annotation.OptIn
import androidx.media3.common.C
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.HttpMediaDrmCallback
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import app.watch.source.OfflineLocalRecordingPlaybackParams
import app.watch.source.TimeshiftSource
import common.Logger
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.WatchUrl

class DrmSessionFactory(private val dataSourceFactoryProvider: DataSourceFactoryProvider) {
    @OptIn(UnstableApi::class)
    fun createDrmSessionManager(
        streamType: StreamType,
        licenseUrl: String?,
        keySetId: ByteArray?,
    ): DefaultDrmSessionManager? {
        // Only these two types get a scheme; e.g. plain DASH returns null at once, before any
        // callback is built.
        val drmScheme =
            when (streamType) {
                StreamType.SMOOTH_PLAYREADY -> C.PLAYREADY_UUID
                StreamType.DASH_WIDEVINE -> C.WIDEVINE_UUID
                else -> return null
            }

        try {
            val drmCallback =
                HttpMediaDrmCallback(
                    licenseUrl,
                    dataSourceFactoryProvider.createHttpDataSourceFactory(),
                )

            val manager =
                DefaultDrmSessionManager.Builder()
                    .setUuidAndExoMediaDrmProvider(
                        drmScheme,
                        FrameworkMediaDrm.DEFAULT_PROVIDER,
                    )
                    .build(drmCallback)

            if (keySetId != null) {
                // use downloaded offline license
                manager.setMode(DefaultDrmSessionManager.MODE_PLAYBACK, keySetId)
            }

            return manager
        } catch (e: UnsupportedDrmException) {
            // The device lacks the scheme, so this is logged and null is returned below.
            Logger.error(LOG_TAG, "DRM not supported by device")
        }

        return null
    }

    fun createDrmSessionManagerFor(
        playable: PlayableStream,
        url: WatchUrl?,
    ): DefaultDrmSessionManager? {
        val keySetId =
            when (playable) {
                is OfflineLocalRecordingPlaybackParams -> playable.getOfflineLocalRecording().licenseId
                is TimeshiftSource -> playable.drmLicence
                else -> null
            }
        // The license URL is passed only when there is no stored key set, so playback with a
        // stored key set builds its callback without the watch URL's license address.
        return createDrmSessionManager(
            playable.streamType,
            url?.licenseUrl?.takeIf { keySetId == null },
            keySetId,
        )
    }

    companion object {
        private val LOG_TAG: String = DrmSessionFactory::class.java.simpleName
    }
}
