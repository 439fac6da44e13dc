/*
 * Describes how to play a live channel as a PlayableStream, passing most settings to the base
 * class and fixing the live-specific identity. The watch id is taken from the channel's cid once,
 * at construction, and the channel id is always the constant "LIVE". copyWith rebuilds the same
 * channel playback with new mute, preview and timeshift values and tags it as recovering from a
 * disconnect. Intent params and program info are both keyed by the channel cid. The nested factory
 * is the way to build one from nullable stream types.
 */
package app.watch.source

import io.reactivex.Single
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.Channel
import com.lanvonex.core.model.HbbTvApp
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.WatchTrackingInfo
import com.lanvonex.core.model.watchintent.LiveWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.player.PlayableStream
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.core.views.PauseAd
import org.joda.time.Duration

class LivePlaybackParams(
    streamInfo: StreamInfo,
    streamType: StreamType,
    private val pauseAd: PauseAd,
    castStreamType: StreamType,
    allowsPreview: Boolean,
    resumePosition: Long?,
    isMuted: Boolean,
    trackingObject: Tracking.TrackingObject?,
    startTime: Duration?,
    timeshiftOffset: Long,
    playId: String?,
    isAdsEnabled: Boolean,
    private val castEnabled: Boolean,
    isSubtitlesEnabled: Boolean,
    private val channel: Channel,
    isDownloadable: Boolean,
    watchTrackingInfo: WatchTrackingInfo?,
    private val hbbTvApps: List<HbbTvApp>?,
    private val subtitle: String?,
    private val isAdFree: Boolean,
    isStartOver: Boolean,
    private val castCid: String?
) : PlayableStream(
    streamInfo,
    streamType,
    castStreamType,
    allowsPreview,
    resumePosition,
    isMuted,
    trackingObject,
    startTime,
    timeshiftOffset,
    playId,
    isAdsEnabled,
    isSubtitlesEnabled,
    isDownloadable,
    watchTrackingInfo,
    isStartOver
) {
    private var paused = false
    /**
     * Backs isLive, so every instance of this class reports itself as live.
     */
    private val isLiveFlag = true
    /**
     * Reported as channelId for every live stream, whichever channel is playing.
     */
    private val liveChannelId = "LIVE"
    /**
     * Read once at construction, so the watch id follows the channel passed in and nothing set
     * later.
     */
    private val liveWatchId = channel.cid

    override val watchId: String? get() = liveWatchId

    override val channelId: String? get() = liveChannelId

    /**
     * Ignored on purpose, so watchId keeps returning the channel cid.
     */
    override fun setWatchId(watchId: String?) { /* no op*/ }

    fun getCastCid() = castCid

    fun getPauseAd() = pauseAd

    override val isTimeshift get() = paused

    override val isLive get() = isLiveFlag

    /**
     * The subtitle value is exposed as the content id, and copyWith passes it back into the
     * subtitle slot, so a copy keeps the same contentId.
     */
    override val contentId get() = subtitle

    fun isCastEnabled() = castEnabled

    fun isAdFree() = isAdFree

    fun getChannel() = channel

    /**
     * The position argument is not used, because a live intent carries only the channel cid, the
     * tracking object and the ad-free flag.
     */
    override fun createIntentParamsFor(position: Long?): WatchIntentParams {
        return LiveWatchIntentParams(
            channel.cid,
            trackingObject,
            isAdFree
        )
    }

    /**
     * The copy keeps every other field but replaces the tracking object with the
     * recovering-from-disconnect screen. This marks playback rebuilt with new mute, preview or
     * timeshift values as a recovery.
     */
    override fun copyWith(isMuted: Boolean, allowsPreview: Boolean, timeshiftOffset: Long): PlayableStream {
        return LivePlaybackParams(
            streamInfo,
            streamType,
            pauseAd,
            castStreamType,
            allowsPreview,
            resumePosition,
            isMuted,
            Tracking.Screen.RECOVERING_FROM_DISCONNECT,
            startTime,
            timeshiftOffset,
            playId,
            isAdsEnabled,
            castEnabled,
            isSubtitlesEnabled,
            channel,
            isDownloadable,
            watchTrackingInfo,
            hbbTvApps,
            contentId,
            isAdFree,
            isStartOver,
            castCid
        )
    }

    /**
     * Always asks the EPG for the program airing now on this channel, whatever timeMs is passed.
     */
    override fun loadProgramInfo(epgRepository: EpgRepository, timeMs: Long): Single<ProgramBaseInfo> {
        return epgRepository.getNowProgramInfo(liveWatchId)
            .map { programInfo -> programInfo }
    }

    /**
     * Fills in defaults so callers pass only what they know. For example, a call without
     * timeshiftOffset gets -1L, and one without allowsPreview gets true.
     */
    class LivePlaybackParamsFactory {
        fun create(
            streamInfo: StreamInfo,
            streamType: StreamType?,
            pauseAd: PauseAd,
            castStreamType: StreamType?,
            resumePosition: Long? = null,
            isMuted: Boolean = false,
            trackingObject: Tracking.TrackingObject? = null,
            startTime: Duration? = null,
            timeshiftOffset: Long = -1L,
            allowsPreview: Boolean = true,
            playId: String? = null,
            isAdsEnabled: Boolean,
            castEnabled: Boolean,
            isSubtitlesEnabled: Boolean,
            channel: Channel,
            isDownloadable: Boolean,
            watchTrackingInfo: WatchTrackingInfo? = null,
            hbbTvApps: List<HbbTvApp>? = null,
            subtitle: String? = null,
            isAdFree: Boolean,
            isStartOver: Boolean,
            castCid: String? = null
        ): PlayableStream {
            // A null streamType or castStreamType becomes StreamType.UNKNOWN, because the
            // constructor needs non-null types.
            return LivePlaybackParams(
                streamInfo = streamInfo,
                streamType = streamType ?: StreamType.UNKNOWN,
                pauseAd = pauseAd,
                castStreamType = castStreamType ?: StreamType.UNKNOWN,
                allowsPreview = allowsPreview,
                resumePosition = resumePosition,
                isMuted = isMuted,
                trackingObject = trackingObject,
                startTime = startTime,
                timeshiftOffset = timeshiftOffset,
                playId = playId,
                isAdsEnabled = isAdsEnabled,
                castEnabled = castEnabled,
                isSubtitlesEnabled = isSubtitlesEnabled,
                channel = channel,
                isDownloadable = isDownloadable,
                watchTrackingInfo = watchTrackingInfo,
                hbbTvApps = hbbTvApps,
                subtitle = subtitle,
                isAdFree = isAdFree,
                isStartOver = isStartOver,
                castCid = castCid
            )
        }
    }
}
