/*
 * Builds a playable replay stream. execute calls watchReplay with stream type, DRM, HDCP, cast and
 * quality settings taken from the device capabilities, then passes the response's stream data to
 * the Gt12 state use case, and hands both results to replayPlayableFactory. Helper methods turn
 * second-based response values into milliseconds and pick a start position from the cast-connect
 * padding or from saved program progress. copyWithPin repeats the same request with a new pin, and
 * equals and hashCode use only a subset of the constructor values.
 */
package com.lanvonex.core.model.watchintent

import androidx.compose.runtime.internal.StabilityInferred
import androidx.media3.common.C
import app.media.differenceMillis
import app.watch.source.ReplaySource
import io.reactivex.Single
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.StreamType.find
import com.lanvonex.core.model.zapi.v3.watch.WatchReplayResponse
import com.lanvonex.core.player.PlayableStream
import com.lanvonex.core.service.retrofit.ZapiService2
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.views.ads.Gt12ViewStateUseCase
import com.lanvonex.playbacksdk.media.StreamProperties
import progress.ProgramProgress
import factory.Channel2
import api.WatchApi
import telmeza.DevicePlaybackCapabilities
import telmeza.StreamQuality
import app.evsano.EvsaNoManager
import org.joda.time.Duration

@StabilityInferred(parameters = 0)
class ReplayWatchIntent(
    streamProperties: StreamProperties,
    val devicePlaybackCapabilities: DevicePlaybackCapabilities,
    trackingObject: Tracking.TrackingObject?,
    isCasting: Boolean,
    isCastConnect: Boolean = false,
    val programInfo: ProgramInfo,
    val channelData: Channel2,
    val playWhenReady: Boolean = false,
    private val channelHasUhd: Boolean,
    private val zapiV3Interface: WatchApi,
    private val zapiInterface: ZapiService2,
    private val evsaNoManager: EvsaNoManager,
    private val getGt12StateUseCase: Gt12ViewStateUseCase,
    private val youthProtectionPin: String? = null,
    internal val startPositionAfterPadding: Long = -1,
    internal val replayPlayableFactory: ReplaySource.ReplaySourceFactory,
    private val useHttps: String,
    private val programProgress: ProgramProgress?,
    internal val isGt12bv: Boolean,
    internal val allowReplayAd: Boolean,
    private val tcString: String? = null
) :
    WatchIntent(streamProperties, isCasting, Tracking.PlaybackEvents.REPLAY, trackingObject, isCastConnect) {

    /**
     * Nothing runs until the returned Single is subscribed. The Gt12 lookup starts only after
     * watchReplay emits, and an error from either call ends the chain without creating a playable.
     */
    override fun execute(): Single<PlayableStream> {
        // UHD is only requested when both the channel and the device support it
        val replayQuality =
            if (channelHasUhd &&
                devicePlaybackCapabilities.maxPlayableQuality == StreamQuality.UHD
            ) StreamQuality.UHD else null

        // The Widevine DRM level is taken from maxDrmLvl, keyed by C.WIDEVINE_UUID. Each
        // cast-related argument is null when castStreamType or the matching cast capability is
        // null, and the quality name is null unless UHD was chosen above.
        return zapiV3Interface.watchReplay(
            channelData.channelId,
            programInfo.getProgramId(),
            streamProperties.streamType.zapiStreamType,
            devicePlaybackCapabilities.maxDrmLvl[C.WIDEVINE_UUID],
            devicePlaybackCapabilities.hdcp?.type,
            useHttps,
            youthProtectionPin,
            streamProperties.castStreamType?.zapiStreamType,
            devicePlaybackCapabilities.castMaxDrmLvl,
            devicePlaybackCapabilities.castHdcp?.type,
            replayQuality?.zapiQualityName,
            eAc3 = streamProperties.isEac3Supported,
            withSchedule = isGt12bv,
            tcString = tcString
        ).flatMap { watchReplayResponse ->
            getGt12StateUseCase.execute(
                channelData.channelId,
                watchReplayResponse.getStream().isForwardSeekingAllowed(),
                channelData.gt12Config,
                watchReplayResponse.getStream().getAdInfoList(),
                watchReplayResponse.getStream().getScheduleList() != null
            ).map { gt12State ->
                replayPlayableFactory.create(
                    streamInfo = watchReplayResponse.getStream(),
                    streamType = find(streamProperties.streamType.zapiStreamType),
                    gt12State = gt12State,
                    castStreamType = find(streamProperties.castStreamType?.zapiStreamType),
                    resumePosition = calculatePinRequiredInMillis(
                        watchReplayResponse
                    ),
                    isAdsEnabled = isCasting,
                    trackingObject = trackingObject,
                    startTime = calculateUsageLeftDuration(watchReplayResponse),
                    timeshiftOffset = getFixedStartPositionIfCastConnect(
                        isCastConnect,
                        startPositionAfterPadding,
                        watchReplayResponse.getStream().getPaddingInfo().pre.millis
                    ),
                    allowsPreview = playWhenReady,
                    isSubtitlesEnabled = false,
                    isDownloadable = watchReplayResponse.getDrmLimitApplied() == true,
                    programInfo = programInfo,
                    isStartOver = replayQuality == StreamQuality.UHD,
                    watchTrackingInfo = watchReplayResponse.getTracking(),
                    sessionId = watchReplayResponse.getCsid(),
                    isAudioDescribed = isGt12bv,
                    isRestartAllowed = allowReplayAd,
                    isCastable = isCastConnect
                )
            }
        }
    }

    /**
     * Rebuilds the intent with only the pin changed; tcString is carried over.
     */
    override fun copyWithPin(pin: String): WatchIntent {
        // Every constructor value, including the injected services and factory, is passed through
        // as is. The copy therefore sends the same watchReplay request with only the pin argument
        // changed.
        return ReplayWatchIntent(
            streamProperties = streamProperties,
            devicePlaybackCapabilities = devicePlaybackCapabilities,
            trackingObject = trackingObject,
            isCasting = isCasting,
            isCastConnect = isCastConnect,
            programInfo = programInfo,
            channelData = channelData,
            playWhenReady = playWhenReady,
            channelHasUhd = channelHasUhd,
            zapiV3Interface = zapiV3Interface,
            zapiInterface = zapiInterface,
            evsaNoManager = evsaNoManager,
            getGt12StateUseCase = getGt12StateUseCase,
            youthProtectionPin = pin,
            startPositionAfterPadding = startPositionAfterPadding,
            replayPlayableFactory = replayPlayableFactory,
            useHttps = useHttps,
            programProgress = programProgress,
            isGt12bv = isGt12bv,
            allowReplayAd = allowReplayAd,
            tcString = tcString
        )
    }

    /**
     * Replay intents report as zappable for every program and channel.
     */
    override val isContentZappable: Boolean
        get() = true

    /**
     * This is the same channel id that execute sends to watchReplay and to the Gt12 use case.
     */
    override val channelId: String
        get() = channelData.channelId

    // Cast connect shifts the start by the pre-padding; otherwise an unset start (-1) falls back to the saved progress
    override fun getFixedStartPositionIfCastConnect(
        isCastConnect: Boolean,
        startPosition: Long,
        prePadding: Long
    ): Long =
        if (isCastConnect) {
            // For example, a start of 600000 ms with 120000 ms of pre-padding gives a start of
            // 480000 ms.
            startPosition - prePadding
        } else {
            // Any value other than -1, including 0, is used exactly as given. Only -1 causes the
            // progress-based calculation to run.
            startPosition.takeIf { startPosition != -1L } ?: calculateStartPosition()
        }

    internal fun calculatePinRequiredInMillis(watchReplayResponse: WatchReplayResponse): Long {
        // The response gives this point in seconds, and it is scaled to milliseconds, so 90
        // becomes 90000. A missing value yields -1000.
        return watchReplayResponse.getYouthProtectionPinRequiredAt()
            ?.let { it * 1000L }
            ?: -1000L
    }

    internal fun calculateUsageLeftDuration(watchReplayResponse: WatchReplayResponse): Duration? {
        // The expiration is converted with toInt before it is multiplied by 1000L, so the product
        // is a Long. For example, 3600 gives a Duration of 3600000 ms. A null expiration gives a
        // null Duration.
        return watchReplayResponse.getRestrictedUsageExpiration()
            ?.let { Duration.millis(it.toInt() * 1000L) }
    }

    private fun calculateStartPosition(): Long {
        // A null programProgress, or a null result for this program, counts as no progress.
        val progress = programProgress?.getProgress(programInfo) ?: 0f
        // Progress at or above the threshold counts as finished and restarts from 0, as does zero
        // or negative progress. Any other fraction scales the differenceMillis of the program's
        // start and end. For example, 0.5 of a 3600000 ms difference gives 1800000 ms, and the
        // result is truncated by toLong.
        return if (progress >= PLAYED_FINISH_THRESHOLD || progress <= 0) {
            0L
        } else {
            (progress * differenceMillis(programInfo.getStartInMillis(),
                programInfo.getEndInMillis())).toLong()
        }
    }

    /**
     * An exact class check means an instance of a subclass never equals a ReplayWatchIntent.
     * streamProperties, devicePlaybackCapabilities, trackingObject, the casting flags,
     * channelHasUhd, replayPlayableFactory and the service references are not compared, so intents
     * that differ only in those values count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != ReplayWatchIntent::class.java) return false

        other as ReplayWatchIntent
        if (programInfo != other.programInfo) return false
        if (channelData != other.channelData) return false
        if (playWhenReady != other.playWhenReady) return false
        if (getGt12StateUseCase != other.getGt12StateUseCase) return false
        if (youthProtectionPin != other.youthProtectionPin) return false
        if (startPositionAfterPadding != other.startPositionAfterPadding) return false
        if (useHttps != other.useHttps) return false
        if (programProgress != other.programProgress) return false
        if (isGt12bv != other.isGt12bv) return false
        if (allowReplayAd != other.allowReplayAd) return false
        if (tcString != other.tcString) return false

        return true
    }

    /**
     * Mixes exactly the values that equals compares, in the same order, with the usual factor of
     * 31, so equal intents always get equal hashes. Each nullable value adds 0 when it is null.
     */
    override fun hashCode(): Int {
        var result = programInfo.hashCode()
        result = 31 * result + channelData.hashCode()
        result = 31 * result + playWhenReady.hashCode()
        result = 31 * result + getGt12StateUseCase.hashCode()
        result = 31 * result + (youthProtectionPin?.hashCode() ?: 0)
        result = 31 * result + startPositionAfterPadding.hashCode()
        result = 31 * result + useHttps.hashCode()
        result = 31 * result + (programProgress?.hashCode() ?: 0)
        result =  31 * result + isGt12bv.hashCode()
        result = 31 * result + allowReplayAd.hashCode()
        result = 31 * result + (tcString?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * This is the fraction of the program that counts as fully watched, after which a replay
         * starts from position 0 instead of resuming.
         */
        private const val PLAYED_FINISH_THRESHOLD = 0.95f
    }
}
