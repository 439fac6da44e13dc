/*
 * Wraps a catch-up replay of an aired programme as a PlayableStream built from a ProgramInfo,
 * reporting it as live but not timeshifted. The programme object supplies both the channel id and
 * the program info, so no guide lookup is made. withPlayerState and copyWith produce fresh
 * instances that carry over the programme, session id, restart flag and cast flag. Before
 * construction, the factory converts the API-level watch tracking record into the core model.
 */
package app.watch.source

import io.reactivex.Single
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.ProgramInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.WatchTrackingInfo
import com.lanvonex.core.model.watchintent.ReplayWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.model.zapi.v3.watch.WatchTrackingInfo as ZapiWatchTrackingInfo
import com.lanvonex.core.player.PlayableStream
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.views.PlayerState
import org.joda.time.Duration

/**
 * Unlike in RecordingSource, stream types are non-null here and pass straight to the base class
 * without an UNKNOWN fallback.
 */
class ReplaySource(
    streamInfo: StreamInfo,
    streamType: StreamType,
    var gt12State: PlayerState,
    castStreamType: StreamType,
    allowsPreview: Boolean,
    resumePosition: Long?,
    isAdsEnabled: Boolean,
    trackingObject: Tracking.TrackingObject?,
    startTime: Duration?,
    timeshiftOffset: Long,
    playId: String?,
    isSubtitlesEnabled: Boolean,
    isDownloadable: Boolean,
    val programInfo: ProgramInfo,
    isStartOver: Boolean,
    watchTrackingInfo: WatchTrackingInfo?,
    sessionId: String?,
    isAudioDescribed: Boolean,
    val isRestartAllowed: Boolean,
    val isCastable: Boolean,
) : PlayableStream(
    streamInfo = streamInfo,
    streamType = streamType,
    castStreamType = castStreamType,
    allowsPreview = allowsPreview,
    resumePosition = resumePosition,
    isAdsEnabled = isAdsEnabled,
    trackingObject = trackingObject,
    startTime = startTime,
    timeshiftOffset = timeshiftOffset,
    playId = playId,
    isSubtitlesEnabled = isSubtitlesEnabled,
    isDownloadable = isDownloadable,
    isTrailer = isStartOver,
    watchTrackingInfo = watchTrackingInfo,
    // The watch intents hand the channel's GT12 flag in this slot; it makes the stream start-over.
    isStartOver = isAudioDescribed,
    isAudioDescribed = isAudioDescribed,
) {

    override val isTimeshift = false
    override val isLive = true

    override val sourceType = "REPLAY"
    /**
     * Channel and watch ids both read programInfo.cid, and since setWatchId is a no-op, watchId
     * never changes after construction.
     */
    override val channelId: String = programInfo.cid
    override val watchId: String? = programInfo.cid
    /**
     * contentId holds the session id, and both copy methods pass it back in as sessionId.
     */
    override val contentId = sessionId

    /**
     * The position falls back to timeshiftOffset when null. For example, a source copied with
     * startPosition 120000 and then asked for a null position requests 120000. allowReplayAd comes
     * from isRestartAllowed and playWhenReady from allowsPreview.
     */
    override fun createIntentParamsFor(position: Long?): WatchIntentParams = ReplayWatchIntentParams(
        programInfo = programInfo,
        trackingObject = trackingObject,
        startPositionAfterPadding = position ?: timeshiftOffset,
        playWhenReady = allowsPreview,
        allowReplayAd = isRestartAllowed,
    )

    /**
     * Ignores the repository and the offset and emits the held programme at once, so the result
     * never depends on guide data.
     */
    override fun loadProgramInfo(epgRepository: EpgRepository, timeshiftOffset: Long): Single<ProgramBaseInfo> {
        return Single.just(programInfo)
    }

    /**
     * Returns a new instance with the given gt12State, keeping the offset, restart flag and cast
     * flag; this instance is untouched. Tracking is set to RECOVERING_FROM_DISCONNECT and
     * isStartOver to false.
     */
    fun withPlayerState(gt12State: PlayerState): PlayableStream = ReplaySource(
        streamInfo = streamInfo,
        streamType = streamType,
        gt12State = gt12State,
        castStreamType = this.castStreamType,
        allowsPreview = allowsPreview,
        resumePosition = resumePosition,
        isAdsEnabled = isAdsEnabled,
        trackingObject = Tracking.Screen.RECOVERING_FROM_DISCONNECT,
        startTime = startTime,
        timeshiftOffset = timeshiftOffset,
        playId = playId,
        isSubtitlesEnabled = isSubtitlesEnabled,
        isDownloadable = isDownloadable,
        programInfo = programInfo,
        isStartOver = false,
        watchTrackingInfo = watchTrackingInfo,
        sessionId = contentId,
        isAudioDescribed = isAudioDescribed,
        isRestartAllowed = isRestartAllowed,
        isCastable = isCastable,
    )

    /**
     * Keeps gt12State but takes the new ads and preview flags. The new startPosition becomes
     * timeshiftOffset for later intent building, and resumePosition is kept as it is.
     */
    override fun copyWith(
        isAdsEnabled: Boolean,
        allowsPreview: Boolean,
        startPosition: Long,
    ): PlayableStream = ReplaySource(
        streamInfo = streamInfo,
        streamType = streamType,
        gt12State = gt12State,
        castStreamType = castStreamType,
        allowsPreview = allowsPreview,
        resumePosition = resumePosition,
        isAdsEnabled = isAdsEnabled,
        trackingObject = Tracking.Screen.RECOVERING_FROM_DISCONNECT,
        startTime = startTime,
        timeshiftOffset = startPosition,
        playId = playId,
        isSubtitlesEnabled = isSubtitlesEnabled,
        isDownloadable = isDownloadable,
        programInfo = programInfo,
        isStartOver = false,
        watchTrackingInfo = watchTrackingInfo,
        sessionId = contentId,
        isAudioDescribed = isAudioDescribed,
        isRestartAllowed = isRestartAllowed,
        isCastable = isCastable,
    )

    override fun setWatchId(watchId: String?) = Unit

    /**
     * Holds no state; each create call builds a new ReplaySource.
     */
    class ReplaySourceFactory {
        /**
         * isCastable defaults to false and timeshiftOffset to -1, while isRestartAllowed has no
         * default and must be passed. A null watchTrackingInfo stays null through the let.
         */
        fun create(
            streamInfo: StreamInfo,
            streamType: StreamType,
            gt12State: PlayerState,
            castStreamType: StreamType,
            resumePosition: Long? = null,
            isAdsEnabled: Boolean = false,
            trackingObject: Tracking.TrackingObject? = null,
            startTime: Duration? = null,
            timeshiftOffset: Long = -1L,
            allowsPreview: Boolean = true,
            playId: String? = null,
            isSubtitlesEnabled: Boolean,
            isDownloadable: Boolean,
            programInfo: ProgramInfo,
            isStartOver: Boolean = false,
            watchTrackingInfo: ZapiWatchTrackingInfo? = null,
            sessionId: String? = null,
            isAudioDescribed: Boolean,
            isRestartAllowed: Boolean,
            isCastable: Boolean = false,
        ): PlayableStream = ReplaySource(
            streamInfo = streamInfo,
            streamType = streamType,
            gt12State = gt12State,
            castStreamType = castStreamType,
            allowsPreview = allowsPreview,
            resumePosition = resumePosition,
            isAdsEnabled = isAdsEnabled,
            trackingObject = trackingObject,
            startTime = startTime,
            timeshiftOffset = timeshiftOffset,
            playId = playId,
            isSubtitlesEnabled = isSubtitlesEnabled,
            isDownloadable = isDownloadable,
            programInfo = programInfo,
            isStartOver = isStartOver,
            watchTrackingInfo = watchTrackingInfo?.let {
                // Copies the API tracking record field by field. A null eventPixel becomes an
                // empty string and a null latencyMeasurementInterval becomes 0 seconds, while the
                // cast pixel and telemetry fields are copied as they are.
                WatchTrackingInfo(
                    eventPixel = it.eventPixel ?: "",
                    castEventPixel = it.castEventPixel,
                    latencyMeasurementIntervalSec = it.latencyMeasurementInterval ?: 0,
                    telemetryUrl = it.telemetryUrl,
                    telemetryEnabled = it.telemetryEnabled,
                )
            },
            sessionId = sessionId,
            isAudioDescribed = isAudioDescribed,
            isRestartAllowed = isRestartAllowed,
            isCastable = isCastable,
        )
    }
}
