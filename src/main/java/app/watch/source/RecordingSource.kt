/*
 * Turns a stored recording into a PlayableStream, filling the shared stream settings and taking
 * program info straight from the recording rather than from the guide. Apart from the mutable
 * gt12State, the class's own fields are fixed after construction. withPlayerState and copyWith
 * each build a fresh RecordingSource that keeps the recording, session id and cast flag. Each
 * swaps one piece of state and sets the tracking object to RECOVERING_FROM_DISCONNECT.
 * RecordingSourceFactory is the usual entry point and supplies defaults for the optional settings.
 */
package app.watch.source

import io.reactivex.Single
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.RecordingInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.WatchTrackingInfo
import com.lanvonex.core.model.watchintent.RecordingWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.player.PlayableStream
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.views.PlayerState
import org.joda.time.Duration

/**
 * Null stream types are replaced by StreamType.UNKNOWN before they reach the base class, so the
 * base never holds null even when a caller omits them.
 */
class RecordingSource(
    streamInfo: StreamInfo,
    streamType: StreamType?,
    var gt12State: PlayerState,
    castStreamType: StreamType?,
    isSubtitlesEnabled: Boolean,
    allowsPreview: Boolean,
    resumePosition: Long?,
    isAdsEnabled: Boolean,
    trackingObject: Tracking.TrackingObject?,
    startTime: Duration?,
    timeshiftOffset: Long,
    playId: String?,
    isDownloadable: Boolean,
    val recordingInfo: RecordingInfo,
    isStartOver: Boolean,
    watchTrackingInfo: WatchTrackingInfo?,
    isAudioDescribed: Boolean,
    sessionId: String?,
    val isCastable: Boolean,
) : PlayableStream(
    streamInfo = streamInfo,
    streamType = streamType ?: StreamType.UNKNOWN,
    castStreamType = castStreamType ?: StreamType.UNKNOWN,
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

    /**
     * A recording reports itself as neither timeshifted nor live, while ReplaySource and
     * TimeshiftSource both report live.
     */
    override val isTimeshift = false
    override val isLive = false

    override val sourceType = "RECORDING"
    /**
     * Channel and watch ids both come from the recording's cid, and because setWatchId does
     * nothing, watchId keeps that value for the object's lifetime.
     */
    override val channelId: String = recordingInfo.cid
    override val watchId: String? = recordingInfo.cid
    /**
     * The session id is exposed as contentId, and both copy methods pass it back in as sessionId,
     * so the session carries over to every copy.
     */
    override val contentId = sessionId

    /**
     * An explicit position wins and the stored timeshiftOffset is the fallback. For example, a
     * null position with offset 45000 gives startPositionAfterPadding 45000, while position 0
     * gives 0. playWhenReady takes the value of allowsPreview.
     */
    override fun createIntentParamsFor(position: Long?): WatchIntentParams = RecordingWatchIntentParams(
        recordingInfo = recordingInfo,
        trackingObject = trackingObject,
        startPositionAfterPadding = position ?: timeshiftOffset,
        playWhenReady = allowsPreview,
    )

    /**
     * Both arguments are ignored; Single.just emits the held recording to each subscriber without
     * any repository call or error path.
     */
    override fun loadProgramInfo(epgRepository: EpgRepository, timeshiftOffset: Long): Single<ProgramBaseInfo> {
        return Single.just(recordingInfo)
    }

    /**
     * Returns a new source with a different gt12State and leaves this one untouched. The offset,
     * resume position and ads settings are kept, the tracking object becomes
     * RECOVERING_FROM_DISCONNECT and isStartOver is passed as false.
     */
    fun withPlayerState(gt12State: PlayerState): PlayableStream = RecordingSource(
        streamInfo = streamInfo,
        streamType = streamType,
        gt12State = gt12State,
        castStreamType = this.castStreamType,
        isSubtitlesEnabled = isSubtitlesEnabled,
        allowsPreview = allowsPreview,
        resumePosition = resumePosition,
        isAdsEnabled = isAdsEnabled,
        trackingObject = Tracking.Screen.RECOVERING_FROM_DISCONNECT,
        startTime = startTime,
        timeshiftOffset = timeshiftOffset,
        playId = playId,
        isDownloadable = isDownloadable,
        recordingInfo = recordingInfo,
        isStartOver = false,
        watchTrackingInfo = watchTrackingInfo,
        isAudioDescribed = isAudioDescribed,
        sessionId = contentId,
        isCastable = isCastable,
    )

    /**
     * Applies the same reset as withPlayerState but keeps the current gt12State. The new
     * startPosition replaces timeshiftOffset, so it becomes the fallback in createIntentParamsFor,
     * and resumePosition is carried over unchanged.
     */
    override fun copyWith(
        isAdsEnabled: Boolean,
        allowsPreview: Boolean,
        startPosition: Long,
    ): PlayableStream = RecordingSource(
        streamInfo = streamInfo,
        streamType = streamType,
        gt12State = gt12State,
        castStreamType = castStreamType,
        isSubtitlesEnabled = isSubtitlesEnabled,
        allowsPreview = allowsPreview,
        resumePosition = resumePosition,
        isAdsEnabled = isAdsEnabled,
        trackingObject = Tracking.Screen.RECOVERING_FROM_DISCONNECT,
        startTime = startTime,
        timeshiftOffset = startPosition,
        playId = playId,
        isDownloadable = isDownloadable,
        recordingInfo = recordingInfo,
        isStartOver = false,
        watchTrackingInfo = watchTrackingInfo,
        isAudioDescribed = isAudioDescribed,
        sessionId = contentId,
        isCastable = isCastable,
    )

    override fun setWatchId(watchId: String?) = Unit

    companion object

    /**
     * Holds no state, so one instance can serve any number of create calls, each returning a new
     * RecordingSource.
     */
    class RecordingSourceFactory {
        /**
         * Defaults leave ads off and preview on, with no resume position or tracking object,
         * isStartOver false and timeshiftOffset at -1. Nullable stream types are accepted here and
         * resolved in the constructor.
         */
        fun create(
            streamInfo: StreamInfo,
            streamType: StreamType?,
            gt12State: PlayerState,
            castStreamType: StreamType?,
            resumePosition: Long? = null,
            isAdsEnabled: Boolean = false,
            trackingObject: Tracking.TrackingObject? = null,
            startTime: Duration? = null,
            timeshiftOffset: Long = -1L,
            allowsPreview: Boolean = true,
            playId: String? = null,
            isSubtitlesEnabled: Boolean,
            isDownloadable: Boolean,
            recordingInfo: RecordingInfo,
            isStartOver: Boolean = false,
            watchTrackingInfo: WatchTrackingInfo? = null,
            sessionId: String? = null,
            isAudioDescribed: Boolean,
            isCastable: Boolean,
        ): PlayableStream = RecordingSource(
            streamInfo = streamInfo,
            streamType = streamType,
            gt12State = gt12State,
            castStreamType = castStreamType,
            isSubtitlesEnabled = isSubtitlesEnabled,
            allowsPreview = allowsPreview,
            resumePosition = resumePosition,
            isAdsEnabled = isAdsEnabled,
            trackingObject = trackingObject,
            startTime = startTime,
            timeshiftOffset = timeshiftOffset,
            playId = playId,
            isDownloadable = isDownloadable,
            recordingInfo = recordingInfo,
            isStartOver = isStartOver,
            watchTrackingInfo = watchTrackingInfo,
            isAudioDescribed = isAudioDescribed,
            sessionId = sessionId,
            isCastable = isCastable,
        )
    }
}
