/*
 * Base type for anything the player can play, carrying stream info and per-playback flags while
 * subclasses supply identity, live or timeshift state, copies and intent parameters. Shared
 * helpers derive the MIME type from the stream type, pick a watch URL by bitrate, and load program
 * info at the start position through the subclass's loadProgramInfo.
 */
package com.lanvonex.core.player

import androidx.media3.common.MimeTypes
import com.lanvonex.core.component.language.AudioLanguage
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.Bitrate
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.WatchTrackingInfo
import com.lanvonex.core.model.WatchUrl
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.tracking.Tracking
import org.joda.time.Duration
import playback.PlaybackItem
import io.reactivex.Single
import java.util.Collections

abstract class PlayableStream(
        val streamInfo: StreamInfo,
        val streamType: StreamType,
        val castStreamType: StreamType,
        val allowsPreview: Boolean = true,
        val resumePosition: Long? = null,
        val isMuted: Boolean = false,
        val trackingObject: Tracking.TrackingObject? = null,
        val startTime: Duration? = null,
        val timeshiftOffset: Long = -1L,
        val playId: String? = null,

        var isAdsEnabled: Boolean,
        val isSubtitlesEnabled: Boolean,
        val isDownloadable: Boolean = false,
        val watchTrackingInfo: WatchTrackingInfo? = null,
        val isStartOver: Boolean = false,
        val isAudioDescribed: Boolean = false,
        val isTrailer: Boolean = false,
        val audioLanguages: List<AudioLanguage>? = null,
) : PlaybackItem {

    /**
     * the position to start playback with
     */
    @JvmField
    protected var startPosition: Long = 0

    /**
     * Pre-padding in milliseconds, e.g. a 30-second pre padding yields 30000.
     */
    val preRollDuration: Long
        get() = streamInfo.paddingInfo.pre.millis

    abstract val watchId: String?

    abstract val channelId: String?

    abstract val contentId: String?

    abstract val isTimeshift: Boolean

    abstract val isLive: Boolean

    open val sourceType: String? = null

    abstract fun setWatchId(watchId: String?)

    abstract fun copyWith(
    isAdsEnabled: Boolean,
            isSubtitlesEnabled: Boolean,
            resumePosition: Long
    ): PlayableStream

    abstract fun createIntentParamsFor(startSeconds: Long?): WatchIntentParams

    /**
     * Same as createIntentParamsFor with no start seconds; subclasses decide what null means.
     */
    fun createIntentParams(): WatchIntentParams {
        return createIntentParamsFor(null)
    }

    /**
     * All three DASH variants map to the MPD type; everything else, including SMOOTH_PLAYREADY, is
     * treated as MP4.
     */
    val mimeType: String
        get() =
            when (streamType) {
                StreamType.DASH,
                StreamType.DASH_PLAYREADY,
                StreamType.DASH_WIDEVINE,
                ->
                    MimeTypes.APPLICATION_MPD
                else -> MimeTypes.VIDEO_MP4
            }

    abstract fun loadProgramInfo(epgRepository: EpgRepository, timestamp: Long): Single<ProgramBaseInfo>

    fun selectWatchUrl(bitrate: Bitrate): WatchUrl? {
        // A null URL list becomes an empty list, so the method then returns null.
        var orderedWatchUrl = streamInfo.watchUrlList ?: ArrayList<WatchUrl>()

        // We want the smallest bitrate to be the first on the list and other way around.
        if (bitrate == Bitrate.LOW) {
            // Sorts the list itself by WatchUrl's natural ascending order.
            orderedWatchUrl.sort()
        } else {
            // Any bitrate other than LOW uses descending order, so the greatest entry comes first.
            Collections.sort(orderedWatchUrl, Collections.reverseOrder())
        }
        // Sorting reorders streamInfo's own list when one exists, so later readers see this order.
        return orderedWatchUrl.firstOrNull()
    }

    fun getStartProgramInfo(epgRepository: EpgRepository): Single<ProgramBaseInfo> {
        // startPosition is 0 unless a subclass sets it.
        return loadProgramInfo(epgRepository, startPosition)
    }
}
