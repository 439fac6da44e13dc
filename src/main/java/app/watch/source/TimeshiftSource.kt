/*
 * Plays a channel's time-shifted feed and also acts as a StreamSession that carries the channel,
 * timeshift settings and optional DRM licence bytes. The current programme is found by asking the
 * EPG repository for the show at the registration time in timeshiftSettings plus an offset.
 * copyWith produces a fresh instance that keeps the channel, settings, session id and licence
 * bytes. TimeshiftSourceFactory reads the licence from a RawPayload cache on each create call.
 */
package app.watch.source

import io.reactivex.Single
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.Channel
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.watchintent.LpvrTimeshiftWatchIntentParam
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.player.PlayableStream
import com.lanvonex.core.tracking.Tracking
import app.localrecording.RawPayload
import org.joda.time.Duration
import session.StreamSession
import app.settings.Settings
import kotlin.math.max

/**
 * The startPosition argument feeds the base class as timeshiftOffset. timeshiftSettings is a var,
 * so it can be replaced later, and EPG lookups made after that use the new registration time.
 */
class TimeshiftSource(
    streamInfo: StreamInfo,
    streamType: StreamType,
    castStreamType: StreamType,
    allowsPreview: Boolean = true,
    resumePosition: Long? = null,
    isAdsEnabled: Boolean = false,
    trackingObject: Tracking.TrackingObject? = null,
    startTime: Duration? = null,
    playId: String? = null,
    isSubtitlesEnabled: Boolean,
    isDownloadable: Boolean,
    startPosition: Long = -1,
    override val channel: Channel,
    override var timeshiftSettings: Settings = Settings(),
    isTrailer: Boolean,
    val startSeconds: Long,
    sessionId: String?,
    val drmLicence: ByteArray? = null,
) : PlayableStream(
    streamInfo = streamInfo,
    streamType = streamType,
    castStreamType = castStreamType,
    allowsPreview = allowsPreview,
    resumePosition = resumePosition,
    isAdsEnabled = isAdsEnabled,
    trackingObject = trackingObject,
    startTime = startTime,
    timeshiftOffset = startPosition,
    playId = playId,
    isSubtitlesEnabled = isSubtitlesEnabled,
    isDownloadable = isDownloadable,
    isTrailer = isTrailer,
),
    StreamSession {

    override val isTimeshift = false
    override val isLive = true

    override val sourceType = "TIMESHIFT"
    /**
     * Channel id and watch id both come from channel.cid, and since setWatchId does nothing, the
     * two stay equal.
     */
    override val channelId = channel.cid
    override val watchId: String? = channel.cid
    override val contentId = sessionId

    /**
     * The start position is the explicit position or, when that is null, timeshiftOffset.
     * timeshiftRegisteredAtTimeInSecs is always -1, and the pin field takes resumePosition, or
     * -1000 when it is null.
     */
    override fun createIntentParamsFor(position: Long?): WatchIntentParams =
        LpvrTimeshiftWatchIntentParam(
            cid = channel.cid,
            streamInfo = streamInfo,
            trackingObject = trackingObject,
            startPositionInMs = position ?: timeshiftOffset,
            timeshiftRegisteredAtTimeInSecs = -1,
            pinRequiredAtTimestampInSeconds = resumePosition ?: -1000
        )

    // Registration time in milliseconds plus the later of the given offset and the start position.
    private fun epgTimeFor(timeshiftOffset: Long): Long {
        // The 1000L literal keeps the arithmetic in Long milliseconds. For example,
        // registeredAtInSec 600, offset 5000 and startPosition -1 give 600000 + 5000 = 605000;
        // with both offset and startPosition at -1, the result is 599999.
        return timeshiftSettings.registeredAtInSec * 1000L + max(timeshiftOffset, startPosition)
    }

    override fun loadProgramInfo(epgRepository: EpgRepository, timeshiftOffset: Long): Single<ProgramBaseInfo> {
        // Each emitted programme is mapped unchanged to the ProgramBaseInfo result type, and any
        // error from the repository passes through to the subscriber.
        return epgRepository.getShowAtTime(channel.cid, epgTimeFor(timeshiftOffset)).map { programInfo -> programInfo }
    }

    /**
     * Keeps the channel, the settings, playId and the same licence array reference, and takes the
     * new startPosition. isTrailer drops to false, startSeconds to 0 and tracking to
     * RECOVERING_FROM_DISCONNECT, while sessionId is taken from contentId.
     */
    override fun copyWith(
        isAdsEnabled: Boolean,
        allowsPreview: Boolean,
        startPosition: Long,
    ): PlayableStream = TimeshiftSource(
        streamInfo = streamInfo,
        streamType = streamType,
        castStreamType = castStreamType,
        allowsPreview = allowsPreview,
        resumePosition = resumePosition,
        isAdsEnabled = isAdsEnabled,
        trackingObject = Tracking.Screen.RECOVERING_FROM_DISCONNECT,
        startTime = startTime,
        playId = playId,
        isSubtitlesEnabled = isSubtitlesEnabled,
        isDownloadable = isDownloadable,
        startPosition = startPosition,
        channel = channel,
        timeshiftSettings = timeshiftSettings,
        isTrailer = false,
        startSeconds = 0L,
        sessionId = contentId,
        drmLicence = drmLicence
    )

    override fun setWatchId(watchId: String?) = Unit

    /**
     * Holds the licence cache that every source built here draws from.
     */
    class TimeshiftSourceFactory(
        private val lpvrTimeshiftDrmLicenceIdCache: RawPayload,
    ) {
        /**
         * Reads the licence bytes at call time, so each source gets whatever the cache holds when
         * it is created. playId cannot be set here and stays null, and startPosition defaults to
         * -1.
         */
        fun create(
            streamInfo: StreamInfo,
            streamType: StreamType,
            castStreamType: StreamType,
            allowsPreview: Boolean = true,
            resumePosition: Long? = null,
            isAdsEnabled: Boolean = false,
            trackingObject: Tracking.TrackingObject? = null,
            startTime: Duration? = null,
            isSubtitlesEnabled: Boolean,
            isDownloadable: Boolean,
            startPosition: Long = -1L,
            channel: Channel,
            timeshiftSettings: Settings = Settings(),
            isTrailer: Boolean = false,
            startSeconds: Long,
            sessionId: String? = null,
        ): PlayableStream = TimeshiftSource(
            streamInfo = streamInfo,
            streamType = streamType,
            castStreamType = castStreamType,
            allowsPreview = allowsPreview,
            resumePosition = resumePosition,
            isAdsEnabled = isAdsEnabled,
            trackingObject = trackingObject,
            startTime = startTime,
            isSubtitlesEnabled = isSubtitlesEnabled,
            isDownloadable = isDownloadable,
            startPosition = startPosition,
            channel = channel,
            timeshiftSettings = timeshiftSettings,
            isTrailer = isTrailer,
            startSeconds = startSeconds,
            sessionId = sessionId,
            drmLicence = lpvrTimeshiftDrmLicenceIdCache.getBytes(),
        )
    }
}
