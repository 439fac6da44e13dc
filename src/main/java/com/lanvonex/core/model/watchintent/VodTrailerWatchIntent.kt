/*
 * Represents a request to play a VOD trailer. execute asks the backend for trailer stream data,
 * using the device's DRM and HDCP limits and the chosen stream settings, then turns the response
 * into a playable stream through the injected factory. The intent has no channel and cannot be
 * zapped. Equality and hashing look only at the trailer info, start position, HTTPS setting and
 * tcString. So two intents that differ only in stream properties or casting state still compare
 * equal.
 */
package com.lanvonex.core.model.watchintent

import androidx.compose.runtime.internal.StabilityInferred
import androidx.media3.common.C
import io.reactivex.Single
import app.watch.source.VodTrailerPlaybackParams
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.VodTrailerInfo
import com.lanvonex.core.player.PlayableStream as Playable
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.playbacksdk.media.StreamProperties
import telmeza.DevicePlaybackCapabilities

/**
 * Passes null as the third argument to WatchIntent; startPosition defaults to -1 when not given.
 */
@StabilityInferred(parameters = 0)
class VodTrailerWatchIntent(
    streamProperties: StreamProperties,
    val devicePlaybackCapabilities: DevicePlaybackCapabilities,
    casting: Boolean,
    trackingObject: Tracking.TrackingObject?,
    isCastConnect: Boolean = false,
    val vodTrailerInfo: VodTrailerInfo,
    private val zapiInterface: ZapiService2,
    private val startPosition: Long = -1L,
    private val vodTrailerPlayableFactory: VodTrailerPlaybackParams.Factory,
    private val useHttps: String,
    private val tcString: String? = null
) : WatchIntent(streamProperties, casting, null, trackingObject, isCastConnect) {

    override val channelId: String? = null

    override val isContentZappable: Boolean = false

    /**
     * Rebuilds the intent from the current fields and takes casting from isCasting; the pin
     * argument is not stored in the new object.
     */
    override fun copyWithPin(pin: String): WatchIntent {
        return VodTrailerWatchIntent(
            streamProperties = streamProperties,
            devicePlaybackCapabilities = devicePlaybackCapabilities,
            trackingObject = trackingObject,
            isCastConnect = isCastConnect,
            vodTrailerInfo = vodTrailerInfo,
            zapiInterface = zapiInterface,
            startPosition = startPosition,
            vodTrailerPlayableFactory = vodTrailerPlayableFactory,
            useHttps = useHttps,
            tcString = tcString,
            casting = isCasting
        )
    }

    override fun execute(): Single<Playable> {
        // Only the Widevine entry of maxDrmLvl is sent as the DRM level. The language sent is the
        // first of the trailer's audio languages, or null when that list is null or empty.
        return zapiInterface.getVodTrailer(
            teasableId = vodTrailerInfo.id,
            teasableType = vodTrailerInfo.teasableType.serialized,
            streamType = streamProperties.streamType.zapiStreamType,
            castStreamType = streamProperties.castStreamType?.zapiStreamType,
            maxDrmLvl = devicePlaybackCapabilities.maxDrmLvl[C.WIDEVINE_UUID],
            maxHdcpType = devicePlaybackCapabilities.hdcp?.type,
            castMaxDrmLvl = devicePlaybackCapabilities.castMaxDrmLvl,
            castMaxHdcpType = devicePlaybackCapabilities.castHdcp?.type,
            httpsWatchUrls = useHttps,
            enableEac3 = streamProperties.isEac3Supported,
            tcString = tcString,
            hdrType = streamProperties.hdrType,
            quality = streamProperties.quality.zapiQualityName,
            lang = vodTrailerInfo.audioLanguages?.firstOrNull()
        ).map {
            val hasSingleAudioTrack = hasSingleAudioTrackWithLanguages()

            // Playback is muted whenever the intent is casting. Resume position, start time and
            // play id are left null. The timeshift offset comes from
            // getFixedStartPositionIfCastConnect, given the cast flag, startPosition and the
            // stream's pre-padding in milliseconds.
            vodTrailerPlayableFactory.create(
                streamInfo = it.streamInfo,
                streamType = StreamType.find(streamProperties.streamType.zapiStreamType),
                castStreamType = StreamType.find(streamProperties.castStreamType?.zapiStreamType),
                resumePosition = null,
                isMuted = isCasting,
                trackingObject = trackingObject,
                startTime = null,
                timeshiftOffset = getFixedStartPositionIfCastConnect(
                    isCastConnect = isCastConnect,
                    startPositionAfterPadding = startPosition,
                    paddingTime = it.streamInfo.paddingInfo.pre.millis
                ),
                allowsPreview = true,
                playId = null,
                isAdsEnabled = it.isRegisterTimeshiftAllowed,
                isSubtitlesEnabled = it.isDrmLimitApplied,
                watchTrackingInfo = it.watchTrackingInfo,
                vodTrailerInfo = vodTrailerInfo,
                title = it.csid,
                streamUrl = vodTrailerInfo.externalStreamId,
                isTrailer = hasSingleAudioTrack
            )
        }
    }

    /**
     * True only when the trailer's external stream id equals one fixed string; the result is
     * passed on as isTrailer.
     */
    private fun hasSingleAudioTrackWithLanguages(): Boolean {
        return vodTrailerInfo.externalStreamId == "rakuten_tv"
    }

    /**
     * Combines the same four fields as equals with the usual multiply-by-31 scheme, so equal
     * intents get equal hash codes; a null tcString adds 0.
     */
    override fun hashCode(): Int {
        var result = vodTrailerInfo.hashCode()
        result = 31 * result + startPosition.hashCode()
        result = 31 * result + useHttps.hashCode()
        result = 31 * result + (tcString?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime classes must match exactly, so an instance of any other class, subclasses
        // included, is never equal.
        if (javaClass != other?.javaClass) return false

        other as VodTrailerWatchIntent

        if (vodTrailerInfo != other.vodTrailerInfo) return false
        if (startPosition != other.startPosition) return false
        if (useHttps != other.useHttps) return false
        if (tcString != other.tcString) return false

        return true
    }
}
