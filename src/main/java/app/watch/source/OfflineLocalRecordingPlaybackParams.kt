/*
 * Describes how to play a recording that has been downloaded for offline use, pairing the
 * recording with its media3 Download. The stream type comes from the recording, and the cast
 * stream type is always UNKNOWN. The channel id is the constant "LPVR" and the watch id is the
 * recording's cid. Program info is built from the recording itself, with no EPG lookup. The nested
 * factory and copyWith both build new instances that reuse the same recording and download.
 */
package app.watch.source

import androidx.media3.exoplayer.offline.Download
import io.reactivex.Single
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.lpvr.localrecording.data.OfflineLocalRecording
import com.lanvonex.core.model.OfflineLocalRecordingInfo
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.watchintent.LocalRecordingWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.player.PlayableStream
import com.lanvonex.core.tracking.Tracking

/**
 * The resume position sent to the base class is 0L only when the recording is completed and the
 * stream is not marked live. Otherwise it is NO_RESUME_POSITION. For example, a completed
 * recording played with isLiveStream false starts at 0, and one still in progress gets the
 * sentinel.
 */
class OfflineLocalRecordingPlaybackParams(
    streamInfo: StreamInfo,
    private val offlineLocalRecording: OfflineLocalRecording,
    private val download: Download,
    trackingObject: Tracking.TrackingObject? = null,
    timeshiftOffset: Long = -1L,
    private val isLiveStream: Boolean = false,
    allowsPreview: Boolean = true
) : PlayableStream(
    streamInfo,
    offlineLocalRecording.streamType,
    StreamType.UNKNOWN,
    allowsPreview,
    if (offlineLocalRecording.lpvrInfo.isCompleted() && !isLiveStream) 0L else NO_RESUME_POSITION,
    false,
    trackingObject,
    null,
    timeshiftOffset,
    null,
    false,
    false
) {
    private var paused = false
    /**
     * Backs isTimeshift, so an offline recording always reports itself as timeshifted.
     */
    private val isTimeshiftFlag = true
    private val lpvrChannelId = "LPVR"
    /**
     * Taken from the recording at construction and never changed, because setWatchId does nothing.
     */
    private val lpvrWatchId = offlineLocalRecording.cid
    private var lpvrContentId: String? = null

    override val watchId: String? get() = lpvrWatchId

    override val channelId: String? get() = lpvrChannelId

    override val contentId: String? get() = lpvrContentId

    override fun setWatchId(watchId: String?) { /* no op*/ }

    override val isTimeshift get() = isTimeshiftFlag

    override val isLive get() = paused

    fun getDownload() = download

    fun getOfflineLocalRecording() = offlineLocalRecording

    /**
     * Any terminal state of the download reports 100 instead of the download's own
     * percentDownloaded. Until then, the live percentage is passed through.
     */
    fun getDownloadPercent(): Float {
        return if (download.isTerminalState) {
            100.0f
        } else {
            download.percentDownloaded
        }
    }

    /**
     * Reuses the recording, download and live flag, and marks the copy as recovering from a
     * disconnect through its tracking object.
     */
    override fun copyWith(isMuted: Boolean, allowsPreview: Boolean, timeshiftOffset: Long): PlayableStream {
        return OfflineLocalRecordingPlaybackParams(
            streamInfo,
            offlineLocalRecording,
            download,
            Tracking.Screen.RECOVERING_FROM_DISCONNECT,
            timeshiftOffset,
            isLiveStream,
            allowsPreview
        )
    }

    /**
     * When no position is given, the stored timeshift offset is used. For example, a null position
     * with the default offset gives -1L.
     */
    override fun createIntentParamsFor(position: Long?): WatchIntentParams {
        return LocalRecordingWatchIntentParams(
            offlineLocalRecording,
            trackingObject,
            position ?: timeshiftOffset
        )
    }

    /**
     * Builds the info at once from the stored recording, so the repository and timeMs are not used
     * and the Single never waits on I/O.
     */
    override fun loadProgramInfo(epgRepository: EpgRepository, timeMs: Long): Single<ProgramBaseInfo> {
        return Single.just(
            OfflineLocalRecordingInfo(
                offlineLocalRecording
            )
        )
    }

    class Factory {
        fun create(
            streamInfo: StreamInfo,
            offlineLocalRecording: OfflineLocalRecording,
            download: Download,
            trackingObject: Tracking.TrackingObject? = null,
            timeshiftOffset: Long = -1L,
            isLive: Boolean = false
        ): PlayableStream {
            // allowsPreview is not passed, so recordings built here always take the constructor
            // default of true.
            return OfflineLocalRecordingPlaybackParams(
                streamInfo = streamInfo,
                offlineLocalRecording = offlineLocalRecording,
                download = download,
                trackingObject = trackingObject,
                timeshiftOffset = timeshiftOffset,
                isLiveStream = isLive
            )
        }
    }

    companion object {
        /**
         * The sentinel passed as the resume position when the recording is not completed or the
         * stream is live.
         */
        private const val NO_RESUME_POSITION = -1000L
    }
}
