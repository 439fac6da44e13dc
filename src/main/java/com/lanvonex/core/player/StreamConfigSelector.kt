/*
 * Chooses the stream format, quality and cast stream type for playback from the device's
 * capabilities. For "rakuten_tv" playables on bigscreen devices, it also finds the next lower
 * entry in a fixed ladder of format and quality configs. getLowerStreamAvailability and
 * getLowerStreamProperties use the same gate: the playable must be a VodMoviePlayable or
 * VodEpisodePlayable with stream properties and an externalStreamId of "rakuten_tv", on a
 * bigscreen device. Otherwise availability is NOT_APPLICABLE and no lower properties are returned.
 * resolveStreamProperties builds the properties for a new stream request from
 * PlaybackCapabilitiesManager.
 */
package com.lanvonex.core.player

import androidx.compose.runtime.internal.StabilityInferred
import com.lanvonex.core.model.DeviceIdentifier
import com.lanvonex.playbacksdk.device.PlaybackCapabilitiesManager
import com.lanvonex.playbacksdk.media.StreamProperties
import app.watch.source.VodEpisodePlayable
import app.watch.source.VodMoviePlayable
import telmeza.HdcpLevel
import telmeza.StreamFormat
import telmeza.StreamQuality

@StabilityInferred(parameters = 0)
class StreamConfigSelector(
    private val deviceIdentifier: DeviceIdentifier,
    private val playbackCapabilitiesManager: PlaybackCapabilitiesManager,
) {
    /**
     * Lazy, so the device type is read once on first use.
     */
    private val isBigscreen by lazy { deviceIdentifier.type == DeviceIdentifier.Type.ANDROID_BIGSCREEN }

    private data class StreamConfig(
        val streamType: StreamFormat,
        val quality: StreamQuality,
    )

    /**
     * Ordered from lowest to highest, and a config's lower stream is the entry just before it, so
     * Widevine SD has none; reordering this list changes every fallback.
     */
    private val streamConfigs = listOf(
        StreamConfig(StreamFormat.DASH_WIDEVINE, StreamQuality.SD),
        StreamConfig(StreamFormat.DASH_WIDEVINE, StreamQuality.FHD),
        StreamConfig(StreamFormat.DASH_PLAYREADY, StreamQuality.FHD),
        StreamConfig(StreamFormat.DASH_PLAYREADY, StreamQuality.UHD),
    )

    /**
     * NOT_APPLICABLE marks playables that fail the gate, as distinct from a ladder position that
     * has nothing below it.
     */
    enum class LowerStreamAvailability {
        LOWER_STREAM_AVAILABLE,
        LOWER_STREAM_NOT_AVAILABLE,
        NOT_APPLICABLE,
    }

    /**
     * Only the two VOD playable types carry these fields; anything else, including null, yields a
     * pair of nulls.
     */
    private fun extractStreamInfo(playable: PlayableStream?): Pair<StreamProperties?, String?> {
        val streamProperties: StreamProperties?
        val externalStreamId: String?

        when (playable) {
            is VodMoviePlayable -> {
                externalStreamId = playable.externalStreamId
                streamProperties = playable.streamProperties
            }
            is VodEpisodePlayable -> {
                externalStreamId = playable.externalStreamId
                streamProperties = playable.streamProperties
            }
            else -> {
                externalStreamId = null
                streamProperties = null
            }
        }

        return Pair(streamProperties, externalStreamId)
    }

    /**
     * A format and quality pair that is not in the ladder gives index -1, fails the range check
     * and returns null; e.g. PlayReady FHD at index 2 steps down to Widevine FHD and keeps the
     * EAC3 flag.
     */
    private fun findLowerStream(list: List<StreamConfig>, properties: StreamProperties): StreamProperties? {
        val currentIndex = list.indexOfFirst { streamConfig ->
            streamConfig.streamType == properties.streamType && streamConfig.quality == properties.quality
        }

        // the config listed right before the current one, if there is one
        return if (currentIndex in list.indices) {
            val previous = streamConfigs.getOrNull(currentIndex - 1)
            previous?.let {
                StreamProperties(
                    quality = it.quality,
                    streamType = it.streamType,
                    isEac3Supported = properties.isEac3Supported,
                )
            }
        } else {
            null
        }
    }

    private fun checkLowerStreamAvailability(
        list: List<StreamConfig>,
        properties: StreamProperties,
    ): LowerStreamAvailability {
        val currentIndex = list.indexOfFirst { streamConfig ->
            streamConfig.streamType == properties.streamType && streamConfig.quality == properties.quality
        }

        // Index 0 and not-found (-1) both report that no lower stream exists.
        return if (currentIndex > 0) {
            LowerStreamAvailability.LOWER_STREAM_AVAILABLE
        } else {
            LowerStreamAvailability.LOWER_STREAM_NOT_AVAILABLE
        }
    }

    fun getLowerStreamProperties(playable: PlayableStream?): StreamProperties? {
        // The availability check ensures the current config is at index 1 or higher, so
        // findLowerStream has a previous entry to return.
        if (getLowerStreamAvailability(playable) != LowerStreamAvailability.LOWER_STREAM_AVAILABLE) return null
        return extractStreamInfo(playable).let { (properties, externalStreamId) ->
            if (properties != null && isBigscreen && externalStreamId == "rakuten_tv")
                findLowerStream(streamConfigs, properties)
            else null
        }
    }

    fun getLowerStreamAvailability(playable: PlayableStream?): LowerStreamAvailability {
        val (properties, externalStreamId) = extractStreamInfo(playable)

        return if (properties != null && isBigscreen && externalStreamId == "rakuten_tv") {
            checkLowerStreamAvailability(streamConfigs, properties)
        } else {
            LowerStreamAvailability.NOT_APPLICABLE
        }
    }

    fun resolveStreamProperties(
        sId: String? = null,
        isWidevine: Boolean = false,
        isDashSupported: Boolean = false,
        forceFhdQuality: Boolean = false,
    ): StreamProperties {
        val capabilities = playbackCapabilitiesManager.buildCapabilities()
        val hasPreferredRequest = isDashSupported && isWidevine
        val preferredNonDrmRequest = isDashSupported && !isWidevine

        // exta is DASH_WIDEVINE or DASH, chosen by isWidevine, only when DASH is supported;
        // otherwise it is null.
        val exta = when {
            hasPreferredRequest -> StreamFormat.DASH_WIDEVINE
            preferredNonDrmRequest -> StreamFormat.DASH
            else -> null
        }

        // For "rakuten_tv" the default is Widevine SD, which non-bigscreen devices keep unless
        // forceFhdQuality is set.
        return if (sId == "rakuten_tv") {
            var streamFormat: StreamFormat = StreamFormat.DASH_WIDEVINE
            var quality: StreamQuality = StreamQuality.SD
            if (deviceIdentifier.type == DeviceIdentifier.Type.ANDROID_BIGSCREEN) {
                // HDCP 2.2, 2.3 or no digital output allows the device's maximum playable quality,
                // HDCP 2.1 caps at FHD, and any other level stays SD.
                quality = when (capabilities.hdcp) {
                    HdcpLevel.HDCP_V2_3,
                    HdcpLevel.HDCP_V2_2,
                    HdcpLevel.HDCP_NO_DIGITAL_OUTPUT,
                    -> capabilities.maxPlayableQuality
                    HdcpLevel.HDCP_V2_1 -> StreamQuality.FHD
                    else -> quality
                }

                // PlayReady is chosen only for FHD or UHD when the device lists DASH_PLAYREADY;
                // e.g. HDCP 2.1 with PlayReady support gives PlayReady FHD.
                if ((quality == StreamQuality.UHD || quality == StreamQuality.FHD) && capabilities.streamTypes.contains(
                        StreamFormat.DASH_PLAYREADY,
                    )
                ) {
                    streamFormat = StreamFormat.DASH_PLAYREADY
                }
            }

            // Forcing FHD overrides the bigscreen choice, and it replaces PlayReady with Widevine
            // or plain DASH.
            if (forceFhdQuality) {
                quality = StreamQuality.FHD
                streamFormat = if (isWidevine) StreamFormat.DASH_WIDEVINE else StreamFormat.DASH
            }

            // On this path castStreamType is always null.
            StreamProperties(
                quality,
                streamFormat,
                capabilities.eac3Supported,
                castStreamType = null,
            )
        } else {
            // Other sources get the maximum playable quality directly, with no HDCP check, and
            // carry exta as the cast stream type.
            StreamProperties(
                capabilities.maxPlayableQuality,
                if (isWidevine) StreamFormat.DASH_WIDEVINE else StreamFormat.DASH,
                capabilities.eac3Supported,
                castStreamType = exta,
            )
        }
    }
}
