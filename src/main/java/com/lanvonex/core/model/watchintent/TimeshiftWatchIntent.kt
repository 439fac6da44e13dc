/*
 * Requests a timeshift stream for one channel from the ZAPI service and turns the reply into a
 * PlayableStream through the supplied factory. The constructor captures every request argument.
 * execute sends them in getTimeshiftWatch and maps each response into a timeshift playable.
 * copyWithPin builds an otherwise identical intent that carries a youth-protection PIN. Equality
 * and hashing are defined by hand over a subset of the fields.
 */
package com.lanvonex.core.model.watchintent

import android.text.format.DateUtils
import androidx.media3.common.C
import io.reactivex.Single
import app.watch.source.TimeshiftPlayable
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.player.PlayableStream
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.playbacksdk.media.StreamProperties
import factory.Channel2
import telmeza.DevicePlaybackCapabilities
import telmeza.StreamQuality

/**
 * streamProperties, isCasting, trackingObject and isCastConnect are handed to WatchIntent instead
 * of being stored here, and the playback event type is fixed to TIMESHIFT.
 */
class TimeshiftWatchIntent(
    streamProperties: StreamProperties,
    val devicePlaybackCapabilities: DevicePlaybackCapabilities,
    isCasting: Boolean,
    trackingObject: Tracking.TrackingObject?,
    isCastConnect: Boolean = false,
    val channelData: Channel2,
    val playWhenReady: Boolean,
    private val channelHasUhd: Boolean,
    private val youthProtectionPin: String? = null,
    private val wifiOrBetterString: String,
    private val zapiInterface: ZapiService2,
    private val timeshiftRegisteredAtTimeInSecs: Int,
    private val startPositionInMs: Long = -1,
    private val timeshiftPlayableFactory: TimeshiftPlayable.TimeshiftPlayableFactory,
    private val useHttps: String
) : WatchIntent(
    streamProperties,
    isCasting,
    Tracking.PlaybackEvents.TIMESHIFT,
    trackingObject,
    isCastConnect
) {

    /**
     * Every constructor argument is passed through unchanged except youthProtectionPin. A
     * parameter added later must also be passed here, or the copy silently takes that parameter's
     * default.
     */
    override fun copyWithPin(pin: String): WatchIntent = TimeshiftWatchIntent(
        streamProperties = streamProperties,
        devicePlaybackCapabilities = devicePlaybackCapabilities,
        isCasting = isCasting,
        trackingObject = trackingObject,
        isCastConnect = isCastConnect,
        channelData = channelData,
        playWhenReady = playWhenReady,
        channelHasUhd = channelHasUhd,
        youthProtectionPin = pin,
        wifiOrBetterString = wifiOrBetterString,
        zapiInterface = zapiInterface,
        timeshiftRegisteredAtTimeInSecs = timeshiftRegisteredAtTimeInSecs,
        startPositionInMs = startPositionInMs,
        timeshiftPlayableFactory = timeshiftPlayableFactory,
        useHttps = useHttps
    )

    /**
     * Only channelData, playWhenReady, the PIN, wifiOrBetterString, the registration time, the
     * start offset and useHttps are compared. Two intents that differ only in stream properties,
     * device capabilities, channelHasUhd, casting flags, tracking object, service or factory count
     * as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Comparing javaClass instead of using an is check means a subclass instance never equals
        // this class, which keeps equals symmetric.
        if (javaClass != other?.javaClass) {
            return false
        }

        other as TimeshiftWatchIntent

        if (channelData != other.channelData) return false
        if (playWhenReady != other.playWhenReady) return false
        if (youthProtectionPin != other.youthProtectionPin) return false
        if (wifiOrBetterString != other.wifiOrBetterString) return false
        if (timeshiftRegisteredAtTimeInSecs != other.timeshiftRegisteredAtTimeInSecs) return false
        if (startPositionInMs != other.startPositionInMs) return false
        if (useHttps != other.useHttps) return false

        return true
    }

    /**
     * Hashes the same seven fields that equals compares, using the usual multiply-by-31 scheme, so
     * equal intents get equal hashes. A null PIN contributes 0.
     */
    override fun hashCode(): Int {
        var result = channelData.hashCode()
        result = 31 * result + playWhenReady.hashCode()
        result = 31 * result + (youthProtectionPin?.hashCode() ?: 0)
        result = 31 * result + wifiOrBetterString.hashCode()
        result = 31 * result + timeshiftRegisteredAtTimeInSecs
        result = 31 * result + startPositionInMs.hashCode()
        result = 31 * result + useHttps.hashCode()
        return result
    }

    override fun execute(): Single<PlayableStream> {
        // UHD is only requested when both the channel and the device support it
        val desiredQuality = StreamQuality.UHD.takeIf { channelHasUhd && devicePlaybackCapabilities.maxPlayableQuality == StreamQuality.UHD }
        // A desiredQuality of null sends quality as null. For example, a UHD channel on a device
        // capped below UHD gets null here, not a lower tier. The same applies when the Widevine
        // entry is missing from the maxDrmLvl map or the HDCP info is absent: each of those
        // arguments is sent as null.
        return zapiInterface
            .getTimeshiftWatch(
                cid = channelData.channelId,
                streamType = streamProperties.streamType.zapiStreamType,
                pin = youthProtectionPin,
                wifiOrBetter = wifiOrBetterString,
                resumeTime = timeshiftRegisteredAtTimeInSecs,
                castStreamType = streamProperties.castStreamType?.zapiStreamType,
                maxDrmLvl = devicePlaybackCapabilities.maxDrmLvl[C.WIDEVINE_UUID],
                maxHdcpType = devicePlaybackCapabilities.hdcp?.type,
                castMaxDrmLvl = devicePlaybackCapabilities.castMaxDrmLvl,
                castMaxHdcpType = devicePlaybackCapabilities.castHdcp?.type,
                quality = desiredQuality?.zapiQualityName,
                httpsWatchUrls = useHttps,
                enableEac3 = streamProperties.isEac3Supported
            )
            .map { streamInfo ->
                timeshiftPlayableFactory.create(
                    streamInfo = streamInfo.streamInfo,
                    streamType = StreamType.find(streamProperties.streamType.zapiStreamType),
                    castStreamType = streamProperties.castStreamType.let { StreamType.find(it?.zapiStreamType) },
                    allowsPreview = playWhenReady,
                    resumePosition = streamInfo.pinRequiredAtTimestampInSeconds * DateUtils.SECOND_IN_MILLIS,
                    isMuted = isCasting,
                    trackingObject = trackingObject,
                    startTime = streamInfo.usageLeft,
                    isAdsEnabled = streamInfo.isRegisterTimeshiftAllowed,
                    isSubtitlesEnabled = streamInfo.isDrmLimitApplied,
                    timeshiftOffset = startPositionInMs,
                    channel = channelData.channel,
                    isStartOver = desiredQuality == StreamQuality.UHD,
                    watchTrackingInfo = streamInfo.watchTrackingInfo,
                    startTime2 = 25000L,
                    sessionId = streamInfo.csid
                )
            }
    }

    /**
     * channelId is read from channelData, so it always matches the cid sent in the watch request.
     */
    override val channelId: String get() = channelData.channelId
    /**
     * Timeshift intents always report their content as zappable.
     */
    override val isContentZappable: Boolean get() = true
}
