/*
 * Describes a VOD trailer as a playable stream. The base Playable receives the common stream,
 * tracking and position arguments, while this class adds the trailer info, an optional title and a
 * stream URL, and fixes identity values so that no watch id or real channel is attached. The
 * player can ask it to copy itself after a disconnect, to build intent params for a position, and
 * to supply program info, which comes straight from the trailer info rather than from the EPG.
 */
package app.watch.source

import io.reactivex.Single
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.VodTrailerInfo
import com.lanvonex.core.model.WatchTrackingInfo
import com.lanvonex.core.model.watchintent.VodTrailerWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.player.PlayableStream as Playable
import com.lanvonex.core.tracking.Tracking
import org.joda.time.Duration

/**
 * Only vodTrailerInfo, title and streamUrl are kept here; every other argument is forwarded to
 * Playable, with watchTrackingInfo and isTrailer passed by name.
 */
class VodTrailerPlaybackParams(
    streamInfo: StreamInfo,
    streamType: StreamType,
    castStreamType: StreamType,
    allowsPreview: Boolean = true,
    resumePosition: Long? = null,
    isMuted: Boolean = false,
    trackingObject: Tracking.TrackingObject? = null,
    startTime: Duration? = null,
    timeshiftOffset: Long = -1,
    playId: String?,
    isAdsEnabled: Boolean,
    isSubtitlesEnabled: Boolean,
    watchTrackingInfo: WatchTrackingInfo? = null,
    private val vodTrailerInfo: VodTrailerInfo,
    private val title: String?,
    val streamUrl: String? = null,
    isTrailer: Boolean = false
) : Playable(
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
    watchTrackingInfo = watchTrackingInfo,
    isTrailer = isTrailer
) {

    override val isLive: Boolean = true

    override val isTimeshift: Boolean = false

    /**
     * Ignores its argument, so watchId below stays null after any call.
     */
    override fun setWatchId(watchId: String?) {}

    override val watchId: String?
        get() = null

    /**
     * The same constant for every trailer, so the channel id alone cannot tell trailers apart;
     * contentId carries the title instead.
     */
    override val channelId: String
        get() = "VOD_TRAILER"

    override val contentId: String?
        get() = title

    /**
     * Keeps the stream, position and tracking-info values, takes the three arguments given, and
     * swaps the tracking object for the recovering-from-disconnect screen; the title comes back
     * through contentId and streamUrl is reset to null.
     */
    override fun copyWith(isMuted: Boolean, allowsPreview: Boolean, timeshiftOffset: Long): Playable {
        return VodTrailerPlaybackParams(
            streamInfo,
            streamType,
            castStreamType,
            allowsPreview,
            resumePosition,
            isMuted,
            Tracking.Screen.RECOVERING_FROM_DISCONNECT,
            startTime,
            timeshiftOffset,
            playId,
            isAdsEnabled,
            isSubtitlesEnabled,
            watchTrackingInfo,
            vodTrailerInfo,
            contentId,
            null
        )
    }

    /**
     * A null position falls back to timeshiftOffset, so createIntentParamsFor(null) with the
     * default offset yields -1, while a position of 30000 passes through unchanged.
     */
    override fun createIntentParamsFor(position: Long?): WatchIntentParams {
        return VodTrailerWatchIntentParams(
            vodTrailerInfo,
            trackingObject,
            position ?: timeshiftOffset
        )
    }

    override fun loadProgramInfo(
        epgRepository: EpgRepository,
        time: Long
    ): Single<ProgramBaseInfo> {
        // Neither the repository nor the time is used; the trailer info is emitted at once as the
        // program info.
        return Single.just(vodTrailerInfo)
    }

    class Factory {
        fun create(
            streamInfo: StreamInfo,
            streamType: StreamType,
            castStreamType: StreamType,
            resumePosition: Long?,
            isMuted: Boolean,
            trackingObject: Tracking.TrackingObject?,
            startTime: Duration?,
            timeshiftOffset: Long,
            allowsPreview: Boolean,
            playId: String?,
            isAdsEnabled: Boolean,
            isSubtitlesEnabled: Boolean,
            watchTrackingInfo: WatchTrackingInfo?,
            vodTrailerInfo: VodTrailerInfo,
            title: String?,
            streamUrl: String?,
            isTrailer: Boolean
        ): Playable {
            return VodTrailerPlaybackParams(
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
                watchTrackingInfo,
                vodTrailerInfo,
                title,
                streamUrl,
                isTrailer
            )
        }
    }

}
