/*
 * Describes a playable VOD episode. Most stream fields go to the PlayableStream base class, while
 * the episode data, its VodStatus, subtitles and StreamProperties stay here for building intent
 * params and program info. The nested factory holds the VodStatusRepository and injects it into
 * every instance it creates. setWatchId is the one member that reaches outside the object, pushing
 * a status update through that repository on background threads. loadProgramInfo and
 * createIntentParamsFor work only from the data already held.
 */
package app.watch.source

import app.media.subscribeWithErrorLog
import schedulers.SchedulerProvider
import io.reactivex.Single
import com.lanvonex.core.component.hub.vod.status.VodStatusRepository
import com.lanvonex.core.component.language.AudioLanguage
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.model.ProgramBaseInfo
import com.lanvonex.core.model.StreamInfo
import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.TeasableType
import com.lanvonex.core.model.VodEpisodeInfo
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.VodStatusUpdateData
import com.lanvonex.core.model.WatchTrackingInfo
import com.lanvonex.core.model.watchintent.VodEpisodeWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.player.PlayableStream as Playable
import com.lanvonex.core.player.types.VodEpisodePlayableData
import com.lanvonex.core.service.response.Subtitle
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.playbacksdk.media.StreamProperties
import org.joda.time.Duration

/**
 * Besides the base-class arguments, the repository and sessionId are private collaborators, while
 * the episode data, status, subtitles and stream properties are public for callers that need them.
 */
class VodEpisodePlayable(
    streamInfo: StreamInfo,
    streamType: StreamType,
    castStreamType: StreamType,
    allowsPreview: Boolean,
    resumePosition: Long?,
    isMuted: Boolean,
    trackingObject: Tracking.TrackingObject?,
    startTime: Duration?,
    timeshiftOffset: Long,
    playId: String?,
    isAdsEnabled: Boolean,
    isSubtitlesEnabled: Boolean,
    watchTrackingInfo: WatchTrackingInfo?,
    val vodEpisodePlayableData: VodEpisodePlayableData,
    val vodStatus: VodStatus?,
    private val vodStatusRepository: VodStatusRepository,
    private val sessionId: String?,
    val subtitles: List<Subtitle>?,
    isTrailer: Boolean,
    audioLanguages: List<AudioLanguage>?,
    val streamProperties: StreamProperties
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
    watchTrackingInfo = watchTrackingInfo,
    isTrailer = isTrailer,
    audioLanguages = audioLanguages
) {

    /**
     * Fixed name returned as channelId for every episode instance.
     */
    private val typeName = "VOD_MOVIE"

    override val channelId: String
        get() = typeName

    /**
     * Never assigned after construction, so watchId is always null for this type.
     */
    private val trackingId: String? = null

    override val watchId: String?
        get() = trackingId

    /**
     * Returns the constructor's sessionId unchanged; copyWith passes it on to the rebuilt
     * instance.
     */
    override val contentId: String?
        get() = sessionId

    /**
     * Recomputed on each read: the status's id wins when it is not null, otherwise the id from the
     * episode data's term is used. For example, a null vodStatus and a term carrying an id yield
     * that term id, and the result is null when both are missing.
     */
    val externalStreamId: String? get() = vodStatus?.externalStreamId ?: vodEpisodePlayableData.term?.externalStreamId

    /**
     * Stores nothing on this object. It sends a VodStatusUpdateData of type VOD_EPISODE for this
     * episode's id, with a null third field and the given watchId, so watchId still reads null
     * afterwards.
     */
    override fun setWatchId(watchId: String?) {
        // The update is subscribed on SchedulerProvider.ioThread and observed on the main thread,
        // and subscribeWithErrorLog starts it at once. The call therefore returns without waiting
        // for the repository, and failures go to that subscriber rather than to the caller.
        vodStatusRepository.updateVodStatus(
            VodStatusUpdateData(
                TeasableType.VOD_EPISODE,
                this.vodEpisodePlayableData.id,
                null, watchId
            )
        )
            .subscribeOn(SchedulerProvider.ioThread())
            .observeOn(SchedulerProvider.mainThread())
            .subscribeWithErrorLog()
    }

    /**
     * Constant true, the value isTimeshift returns.
     */
    private val isPlayable = true

    override val isTimeshift: Boolean
        get() = isPlayable

    override val isLive: Boolean
        get() = false

    /**
     * Creates a new instance with the given mute, preview and offset values, with tracking set to
     * RECOVERING_FROM_DISCONNECT. Every other field, including the repository, vodStatus and
     * sessionId, is passed through as it is, so a status captured at construction is not
     * refreshed.
     */
    override fun copyWith(isMuted: Boolean, allowsPreview: Boolean, timeshiftOffset: Long): Playable =
        VodEpisodePlayable(
            streamInfo = streamInfo,
            streamType = streamType,
            castStreamType = castStreamType,
            allowsPreview = allowsPreview,
            resumePosition = resumePosition,
            isMuted = isMuted,
            trackingObject = Tracking.Screen.RECOVERING_FROM_DISCONNECT,
            startTime = startTime,
            timeshiftOffset = timeshiftOffset,
            playId = playId,
            isAdsEnabled = isAdsEnabled,
            isSubtitlesEnabled = isSubtitlesEnabled,
            watchTrackingInfo = watchTrackingInfo,
            vodEpisodePlayableData = vodEpisodePlayableData,
            vodStatus = vodStatus,
            vodStatusRepository = vodStatusRepository,
            sessionId = sessionId,
            subtitles = subtitles,
            isTrailer = isTrailer,
            audioLanguages = audioLanguages,
            streamProperties = streamProperties
        )

    /**
     * The episode data, status and stream properties go out unchanged. The start position is the
     * argument when one is given, otherwise the stored offset: null with a stored offset of 120000
     * yields 120000.
     */
    override fun createIntentParamsFor(timeshiftOffset: Long?): WatchIntentParams =
        VodEpisodeWatchIntentParams(
            vodEpisodePlayableData = vodEpisodePlayableData,
            vodStatus = vodStatus,
            trackingObject = trackingObject,
            startPositionAfterPadding = timeshiftOffset ?: this.timeshiftOffset,
            streamProperties = streamProperties
        )

    /**
     * Ignores both arguments and never queries the EpgRepository. The info is built at call time
     * from the title, subtitle, image token and duration already held in the episode data, then
     * emitted at once by Single.just.
     */
    override fun loadProgramInfo(
        epgRepository: EpgRepository,
        timeshiftAbsolutePosition: Long
    ): Single<ProgramBaseInfo> =
        Single.just(
            VodEpisodeInfo(
                title = vodEpisodePlayableData.title,
                subtitle = vodEpisodePlayableData.subtitle,
                imageToken = vodEpisodePlayableData.imageToken,
                durationInMillis = vodEpisodePlayableData.durationInMillis
            )
        )

    /**
     * Holds the one VodStatusRepository shared by all episodes it creates; create has no defaults,
     * so callers must supply every other argument.
     */
    class VodEpisodePlayableFactory(
        private val vodStatusRepository: VodStatusRepository
    ) {

        // TODO: encapsulate stream information into a dataclass.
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
            vodEpisodePlayableData: VodEpisodePlayableData,
            vodStatus: VodStatus?,
            sessionId: String?,
            subtitles: List<Subtitle>?,
            isTrailer: Boolean,
            audioLanguages: List<AudioLanguage>?,
            streamProperties: StreamProperties
        ): Playable =
            VodEpisodePlayable(
                streamInfo = streamInfo,
                streamType = streamType,
                castStreamType = castStreamType,
                allowsPreview = allowsPreview,
                resumePosition = resumePosition,
                isMuted = isMuted,
                trackingObject = trackingObject,
                startTime = startTime,
                timeshiftOffset = timeshiftOffset,
                playId = playId,
                isAdsEnabled = isAdsEnabled,
                isSubtitlesEnabled = isSubtitlesEnabled,
                watchTrackingInfo = watchTrackingInfo,
                vodEpisodePlayableData = vodEpisodePlayableData,
                vodStatus = vodStatus,
                vodStatusRepository = vodStatusRepository,
                sessionId = sessionId,
                subtitles = subtitles,
                isTrailer = isTrailer,
                audioLanguages = audioLanguages,
                streamProperties = streamProperties
            )
    }
}
