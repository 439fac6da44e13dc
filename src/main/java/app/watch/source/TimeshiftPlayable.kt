/*
 * Describes a channel stream that can be played with a timeshift offset. Most stream fields go to
 * the PlayableStream base class, and the channel, the timeshift settings and a session id stay
 * here. The nested factory builds instances. copyWith rebuilds one with new mute, preview and
 * offset values, and createIntentParamsFor turns the current state into
 * TimeshiftWatchIntentParams. loadProgramInfo asks the EpgRepository for the show at an absolute
 * time derived from the settings. The mutable timeshiftSettings is shared state: loadProgramInfo
 * reads whatever value it holds at call time, and copyWith carries that value into the new
 * instance.
 */
package app.watch.source

import session.StreamSession
import app.settings.Settings
import io.reactivex.Single
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.Channel
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.WatchTrackingInfo
import com.lanvonex.core.model.watchintent.TimeshiftWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.player.PlayableStream as Playable
import com.lanvonex.core.tracking.Tracking
import org.joda.time.Duration

/**
 * Only channel, timeshiftSettings, startTime2 and sessionId are kept here; every other argument
 * goes unchanged to the base class, so a default such as timeshiftOffset = -1 becomes the stored
 * offset that createIntentParamsFor falls back on.
 */
class TimeshiftPlayable(
    streamInfo: StreamInfo,
    streamType: StreamType,
    castStreamType: StreamType,
    allowsPreview: Boolean = true,
    resumePosition: Long? = null,
    isMuted: Boolean = false,
    trackingObject: Tracking.TrackingObject? = null,
    startTime: Duration? = null,
    playId: String? = null,
    isAdsEnabled: Boolean,
    isSubtitlesEnabled: Boolean,
    timeshiftOffset: Long = -1,
    override val channel: Channel,
    override var timeshiftSettings: Settings = Settings(),
    isStartOver: Boolean,
    watchTrackingInfo: WatchTrackingInfo? = null,
    val startTime2: Long,
    private val sessionId: String?
) : Playable(
    streamInfo = streamInfo,
    streamType = streamType,
    castStreamType = castStreamType,
    allowsPreview = allowsPreview,
    resumePosition = resumePosition,
    isMuted = isMuted,
    trackingObject = trackingObject,
    playId = playId,
    startTime = startTime,
    isAdsEnabled = isAdsEnabled,
    isSubtitlesEnabled = isSubtitlesEnabled,
    timeshiftOffset = timeshiftOffset,
    isStartOver = isStartOver,
    watchTrackingInfo = watchTrackingInfo
), StreamSession {

    private val typeName = "TIMESHIFT"

    /**
     * Returns the fixed type name, not the channel's cid; the cid is exposed through watchId
     * instead.
     */
    override val channelId: String
        get() = typeName

    /**
     * Read once at construction, so watchId keeps the cid of the channel passed in even if
     * timeshiftSettings changes later.
     */
    private val externalStreamId: String = channel.cid

    override val watchId: String get() = externalStreamId

    override fun setWatchId(watchId: String?) {
        // do nothing
    }

    /**
     * Returns the sessionId given at construction, which the factory defaults to null.
     */
    override val contentId: String?
        get() = sessionId

    override val isTimeshift: Boolean
        get() = false

    override val isLive: Boolean
        get() = true

    /**
     * Builds a fresh instance instead of changing this one. Mute, preview and offset come from the
     * arguments, tracking is set to RECOVERING_FROM_DISCONNECT, isStartOver is forced to false and
     * startTime2 to 0. The channel, the current timeshiftSettings and sessionId are carried over.
     */
    override fun copyWith(isMuted: Boolean, allowsPreview: Boolean, timeshiftOffset: Long): Playable =
        TimeshiftPlayable(
            streamInfo = streamInfo,
            streamType = streamType,
            castStreamType = castStreamType,
            allowsPreview = allowsPreview,
            resumePosition = resumePosition,
            isMuted = isMuted,
            trackingObject = Tracking.Screen.RECOVERING_FROM_DISCONNECT,
            startTime = startTime,
            playId = playId,
            isAdsEnabled = isAdsEnabled,
            isSubtitlesEnabled = isSubtitlesEnabled,
            timeshiftOffset = timeshiftOffset,
            channel = channel,
            timeshiftSettings = timeshiftSettings,
            isStartOver = false,
            watchTrackingInfo = watchTrackingInfo,
            startTime2 = 0L,
            sessionId = sessionId
        )

    /**
     * A null argument falls back to the stored offset: createIntentParamsFor(null) on an instance
     * built with the default gives startPositionInMs = -1, while createIntentParamsFor(30000)
     * gives 30000. The registration time is always sent as -1, and playWhenReady mirrors
     * allowsPreview.
     */
    override fun createIntentParamsFor(timeshiftOffset: Long?): WatchIntentParams =
        TimeshiftWatchIntentParams(
            cid = channel.cid,
            trackingObject = trackingObject,
            startPositionInMs = timeshiftOffset ?: this.timeshiftOffset,
            timeshiftRegisteredAtTimeInSecs = -1,
            playWhenReady = allowsPreview
        )

    /**
     * Worked example: with registeredAtInSec = 1000 and startPosition = 5000, a position of 3000
     * is raised to 5000, so the query time is 1,000,000 + 5,000 = 1,005,000 ms. The trailing map
     * passes each result through as is.
     */
    override fun loadProgramInfo(
        epgRepository: EpgRepository,
        timeshiftAbsolutePosition: Long
    ): Single<ProgramBaseInfo> =
        epgRepository.getShowAtTime(channel.cid, computeTimeshiftMillis(timeshiftAbsolutePosition))
            .map { programInfo -> programInfo }

    // Registration time in millis plus the position, the position being at least startPosition
    private fun computeTimeshiftMillis(timeshiftAbsolutePosition: Long): Long =
        timeshiftSettings.registeredAtInSec * 1_000L + timeshiftAbsolutePosition.coerceAtLeast(startPosition)

    /**
     * Has no dependencies of its own. It passes no playId, so the constructor default of null
     * applies, and it supplies defaults of false for isStartOver and null for sessionId, which the
     * constructor lacks.
     */
    class TimeshiftPlayableFactory {

        // TODO: encapsulate stream information into a dataclass.
        fun create(
            streamInfo: StreamInfo,
            streamType: StreamType,
            castStreamType: StreamType,
            allowsPreview: Boolean = true,
            resumePosition: Long? = null,
            isMuted: Boolean = false,
            trackingObject: Tracking.TrackingObject? = null,
            startTime: Duration? = null,
            isAdsEnabled: Boolean,
            isSubtitlesEnabled: Boolean,
            timeshiftOffset: Long = -1,
            channel: Channel,
            timeshiftSettings: Settings = Settings(),
            isStartOver: Boolean = false,
            watchTrackingInfo: WatchTrackingInfo? = null,
            startTime2: Long,
            sessionId: String? = null
        ): Playable =
            TimeshiftPlayable(
                streamInfo = streamInfo,
                streamType = streamType,
                castStreamType = castStreamType,
                allowsPreview = allowsPreview,
                resumePosition = resumePosition,
                isMuted = isMuted,
                trackingObject = trackingObject,
                startTime = startTime,
                isAdsEnabled = isAdsEnabled,
                isSubtitlesEnabled = isSubtitlesEnabled,
                timeshiftOffset = timeshiftOffset,
                channel = channel,
                timeshiftSettings = timeshiftSettings,
                isStartOver = isStartOver,
                watchTrackingInfo = watchTrackingInfo,
                startTime2 = startTime2,
                sessionId = sessionId
            )
    }
}
