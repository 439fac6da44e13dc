/*
 * Turns a recording into a playable stream: execute asks ZapiService2 for watch data, using the
 * device's DRM, HDCP and quality limits and an optional youth-protection pin. It then works out
 * the start position and asks Gt12ViewStateUseCase for a player state. Finally it hands the watch
 * response, start position and player state to the recording source factory. copyWithPin builds an
 * identical intent that carries a pin, and equals and hashCode compare only a subset of the
 * constructor arguments.
 */
package com.lanvonex.core.model.watchintent

import androidx.media3.common.C
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.player.PlayableStream as Playable
import com.lanvonex.core.service.response.WatchResponse
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.views.PlayerState
import com.lanvonex.core.views.ads.Gt12ViewStateUseCase
import com.lanvonex.playbacksdk.media.StreamProperties
import factory.Channel2
import telmeza.DevicePlaybackCapabilities
import telmeza.StreamQuality
import progress.ProgramProgress
import io.reactivex.Single
import app.watch.source.RecordingSource
import app.media.differenceMillis

/**
 * A startPositionAfterPadding of -1 means no explicit position, and it makes the non-cast path
 * derive one from programProgress.
 */
@Suppress("LongParameterList")
class RecordingWatchIntent(
    streamProperties: StreamProperties,
    private val devicePlaybackCapabilities: DevicePlaybackCapabilities,
    isCasting: Boolean,
    trackingObject: Tracking.TrackingObject?,
    isCastConnect: Boolean = false,
    val recordingInfo: RecordingInfo,
    val startPositionAfterPadding: Long = -1,
    val playWhenReady: Boolean,
    private val channelHasUhd: Boolean,
    private val zapiInterface: ZapiService2,
    private val channelData: Channel2,
    private val wifiOrBetterString: String,
    private val youthProtectionPin: String? = null,
    private val getGt12StateUseCase: Gt12ViewStateUseCase,
    private val recordingPlayableFactory: RecordingSource.RecordingSourceFactory,
    private val useHttps: String,
    private val programProgress: ProgramProgress?,
    private val isGt12bv: Boolean,
    private val tcString: String? = null,
) : WatchIntent(streamProperties, isCasting, Tracking.PlaybackEvents.PVR, trackingObject, isCastConnect) {

    /**
     * The channel id comes from the recording itself, not from channelData.
     */
    override val channelId: String
        get() = recordingInfo.cid

    @Suppress("LongMethod")
    override fun execute(): Single<Playable> {
        // UHD is requested only when both the channel offers it and the device can play it;
        // otherwise this is null and no quality is sent.
        val uhdStreamQuality = StreamQuality.UHD.takeIf {
            channelHasUhd && devicePlaybackCapabilities.maxPlayableQuality == StreamQuality.UHD
        }
        // The DRM level is the device's entry for the Widevine UUID, so it is null if the
        // capabilities map has no Widevine entry.
        return zapiInterface.getRecordingWatch(
            recordingId = recordingInfo.id,
            streamType = streamProperties.streamType.zapiStreamType,
            castStreamType = streamProperties.castStreamType?.zapiStreamType,
            maxDrmLvl = devicePlaybackCapabilities.maxDrmLvl[C.WIDEVINE_UUID],
            maxHdcpType = devicePlaybackCapabilities.hdcp?.type,
            pin = youthProtectionPin,
            wifiOrBetter = wifiOrBetterString,
            castMaxDrmLvl = devicePlaybackCapabilities.castMaxDrmLvl,
            castMaxHdcpType = devicePlaybackCapabilities.castHdcp?.type,
            quality = uhdStreamQuality?.zapiQualityName,
            httpsWatchUrls = useHttps,
            withSchedule = isGt12bv,
            tcString = tcString,
            enableEac3 = streamProperties.isEac3Supported,

        ).flatMap { watchResponse: WatchResponse ->
            // for a cast connection the start position is shifted by the pre-recording padding
            val fixedStartPosition = getFixedStartPositionIfCastConnect(
                isCastConnect,
                startPositionAfterPadding,
                watchResponse.streamInfo.paddingInfo.pre.millis,
            )
            // The player state depends on the channel, on whether forward seeking is allowed, on
            // the ad list and on whether the response carried a schedule list. It is then mapped
            // into the playable together with the start position worked out above.
            getGt12StateUseCase.execute(
                channelData.cid,
                watchResponse.streamInfo.isForwardSeekingAllowed,
                channelData.gt12Info,
                watchResponse.streamInfo.adInfoList,
                watchResponse.streamInfo.scheduleList != null,
            )
                .map { playerState: PlayerState ->
                    recordingPlayableFactory.create(
                        watchResponse.streamInfo,
                        StreamType.find(streamProperties.streamType.zapiStreamType),
                        playerState,
                        StreamType.find(streamProperties.castStreamType?.zapiStreamType),
                        watchResponse.pinRequiredAtTimestampInSeconds * 1000,
                        isCasting,
                        trackingObject,
                        watchResponse.usageLeft,
                        fixedStartPosition,
                        playWhenReady,
                        isSubtitlesEnabled = watchResponse.isRegisterTimeshiftAllowed,
                        isDownloadable = watchResponse.isDrmLimitApplied,
                        recordingInfo = recordingInfo,
                        isStartOver = uhdStreamQuality == StreamQuality.UHD,
                        watchTrackingInfo = watchResponse.watchTrackingInfo,
                        sessionId = watchResponse.csid,
                        isAudioDescribed = isGt12bv,
                        isCastable = isCastConnect,
                    )
                }
        }
    }

    /**
     * Example: with progress 0.5 and a differenceMillis of 3,600,000 between start and end,
     * playback starts at 1,800,000 ms. Progress 0.97 restarts at 0, and a null programProgress
     * counts as 0 and also starts at 0.
     */
    private fun calculateStartPosition(): Long {
        val finishedPercentage = programProgress?.getProgress(recordingInfo) ?: 0f
        return when {
            finishedPercentage >= 0.95f -> {
                // Play from the beginning if the recording is finished
                0L
            }

            finishedPercentage > 0.0f -> {
                // Start in the middle of the not finished recording
                (differenceMillis(recordingInfo.startInMillis, recordingInfo.endInMillis) * finishedPercentage).toLong()
            }

            else -> {
                // Start from the beginning if there is no saved position
                0L
            }
        }
    }

    /**
     * Recording intents always report themselves as not zappable.
     */
    override val isContentZappable: Boolean
        get() = false

    /**
     * Example: when cast connected with startPosition 120,000 and padding 60,000, the result is
     * 60,000. When not cast connected, -1 falls through to calculateStartPosition and any other
     * value is returned unchanged.
     */
    override fun getFixedStartPositionIfCastConnect(isCastConnect: Boolean, startPosition: Long, padding: Long): Long {
        return if (isCastConnect) {
            startPosition - padding
        } else {
            if (startPosition == -1L) {
                calculateStartPosition()
            } else {
                // use the start position that was passed in
                startPosition
            }
        }
    }

    /**
     * Every other constructor argument is kept, so the copy repeats the same request, now with the
     * pin.
     */
    override fun copyWithPin(pin: String): RecordingWatchIntent = RecordingWatchIntent(
        streamProperties = streamProperties,
        devicePlaybackCapabilities = devicePlaybackCapabilities,
        isCasting = isCasting,
        trackingObject = trackingObject,
        isCastConnect = isCastConnect,
        recordingInfo = recordingInfo,
        startPositionAfterPadding = startPositionAfterPadding,
        playWhenReady = playWhenReady,
        channelHasUhd = channelHasUhd,
        zapiInterface = zapiInterface,
        channelData = channelData,
        wifiOrBetterString = wifiOrBetterString,
        youthProtectionPin = pin,
        getGt12StateUseCase = getGt12StateUseCase,
        recordingPlayableFactory = recordingPlayableFactory,
        useHttps = useHttps,
        programProgress = programProgress,
        isGt12bv = isGt12bv,
        tcString = tcString,
    )

    /**
     * streamProperties, isCasting, trackingObject, isCastConnect, devicePlaybackCapabilities,
     * channelHasUhd, zapiInterface and useHttps are not compared, so intents that differ only in
     * these count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // An exact class match is required, so an instance of a subclass never equals a
        // RecordingWatchIntent.
        if (javaClass != other?.javaClass) {
            return false
        }

        other as RecordingWatchIntent

        if (recordingInfo != other.recordingInfo) {
            return false
        }
        if (startPositionAfterPadding != other.startPositionAfterPadding) {
            return false
        }
        if (playWhenReady != other.playWhenReady) {
            return false
        }
        if (channelData != other.channelData) {
            return false
        }
        if (wifiOrBetterString != other.wifiOrBetterString) {
            return false
        }
        if (youthProtectionPin != other.youthProtectionPin) {
            return false
        }
        if (getGt12StateUseCase != other.getGt12StateUseCase) {
            return false
        }
        if (recordingPlayableFactory != other.recordingPlayableFactory) {
            return false
        }
        if (programProgress != other.programProgress) {
            return false
        }
        if (isGt12bv != other.isGt12bv) {
            return false
        }
        if (tcString != other.tcString) {
            return false
        }

        return true
    }

    /**
     * This hashes exactly the fields that equals compares, which keeps equal objects hashing
     * alike; a field added to one method must be added to the other.
     */
    override fun hashCode(): Int {
        var result = recordingInfo.hashCode()
        result = 31 * result + startPositionAfterPadding.hashCode()
        result = 31 * result + playWhenReady.hashCode()
        result = 31 * result + channelData.hashCode()
        result = 31 * result + (wifiOrBetterString.hashCode())
        result = 31 * result + (youthProtectionPin?.hashCode() ?: 0)
        result = 31 * result + getGt12StateUseCase.hashCode()
        result = 31 * result + recordingPlayableFactory.hashCode()
        result = 31 * result + (programProgress?.hashCode() ?: 0)
        result = 31 * result + isGt12bv.hashCode()
        result = 31 * result + (tcString?.hashCode() ?: 0)
        return result
    }
}
