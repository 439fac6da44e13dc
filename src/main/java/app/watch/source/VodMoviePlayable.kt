/*
 * Describes a playable VOD movie. The base PlayableStream gets the common stream fields, while the
 * movie, its VodStatus, an optional Term, subtitles, StreamProperties and an explicit stream id
 * stay here. The nested factory supplies the VodStatusRepository and VodMovieInfoFactory to every
 * instance. setWatchId sends a movie status update through the repository on background threads,
 * and loadProgramInfo hands the movie to the info factory. createIntentParamsFor packs the movie,
 * status and term into VodMovieWatchIntentParams, and copyWith rebuilds an instance with new mute,
 * preview and offset values.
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
import com.lanvonex.core.model.Term
import com.lanvonex.core.model.VodMovie
import com.lanvonex.core.model.VodStatus
import com.lanvonex.core.model.VodStatusUpdateData
import com.lanvonex.core.model.WatchTrackingInfo
import com.lanvonex.core.model.vod.VodMovieInfoFactory
import com.lanvonex.core.model.watchintent.VodMovieWatchIntentParams
import com.lanvonex.core.model.watchintent.WatchIntentParams
import com.lanvonex.core.player.PlayableStream as Playable
import com.lanvonex.core.service.response.Subtitle
import com.lanvonex.core.tracking.Tracking
import com.lanvonex.playbacksdk.media.StreamProperties
import org.joda.time.Duration

/**
 * The term and explicitStreamId belong to movies only. The repository, sessionId and info factory
 * are private collaborators that copyWith hands on to each rebuilt instance.
 */
class VodMoviePlayable(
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
    val vodMovie: VodMovie,
    val vodStatus: VodStatus?,
    private val vodStatusRepository: VodStatusRepository,
    val term: Term?,
    private val sessionId: String?,
    private val vodMovieInfoFactory: VodMovieInfoFactory,
    val subtitles: List<Subtitle>?,
    isTrailer: Boolean,
    audioLanguages: List<AudioLanguage>?,
    val streamProperties: StreamProperties,
    val explicitStreamId: String?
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
     * Reads typeName when called, so it yields VOD_MOVIE for every instance.
     */
    override val channelId: String
        get() = typeName

    /**
     * Always null, which makes watchId null; setWatchId forwards its argument to the repository
     * without storing it here.
     */
    private val playbackId: String? = null

    override val watchId: String?
        get() = playbackId

    /**
     * Returns the constructor's sessionId. copyWith feeds this getter back in as sessionId, so the
     * value survives rebuilds.
     */
    override val contentId: String?
        get() = sessionId

    private val typeName = "VOD_MOVIE"

    /**
     * Constant true, the value isTimeshift returns.
     */
    private val isPlayable = true

    /**
     * Prefers the term's id and falls back to the status's. With a null term and a status id
     * present, the status id is returned, and with both missing the result is null. Episodes check
     * their two sources in the opposite order.
     */
    val externalStreamId: String? get() = term?.externalStreamId ?: vodStatus?.externalStreamId

    /**
     * Sends a VodStatusUpdateData of type VOD_MOVIE keyed by this movie's id, with
     * positionInSeconds left null, so this call writes no playback position.
     */
    override fun setWatchId(watchId: String?) {
        // The update is subscribed on the io scheduler with results observed on the main thread.
        // subscribeWithErrorLog starts the work right away, so setWatchId returns before the
        // repository finishes.
        vodStatusRepository.updateVodStatus(
            VodStatusUpdateData(
                teasableType = TeasableType.VOD_MOVIE,
                teasableId = vodMovie.id,
                positionInSeconds = null, audioLanguageCode = watchId
            )
        )
            .subscribeOn(SchedulerProvider.ioThread())
            .observeOn(SchedulerProvider.mainThread())
            .subscribeWithErrorLog()
    }

    override val isTimeshift: Boolean
        get() = isPlayable

    override val isLive: Boolean
        get() = false

    /**
     * Returns a new instance in which only mute, preview and offset come from the arguments, and
     * tracking becomes RECOVERING_FROM_DISCONNECT. The movie, status, term, collaborators,
     * subtitles, stream properties and explicitStreamId are reused from this one.
     */
    override fun copyWith(isMuted: Boolean, allowsPreview: Boolean, timeshiftOffset: Long): Playable =
        VodMoviePlayable(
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
            vodMovie = vodMovie,
            vodStatus = vodStatus,
            vodStatusRepository = vodStatusRepository,
            term = term,
            sessionId = contentId,
            vodMovieInfoFactory = vodMovieInfoFactory,
            subtitles = subtitles,
            isTrailer = isTrailer,
            audioLanguages = audioLanguages,
            streamProperties = streamProperties,
            explicitStreamId = explicitStreamId
        )

    /**
     * The term is sent as svodTerm. The start position is the argument, or the stored offset when
     * the argument is null: createIntentParamsFor(null) on a copy made with timeshiftOffset =
     * 45000 gives 45000.
     */
    override fun createIntentParamsFor(timeshiftOffset: Long?): WatchIntentParams =
        VodMovieWatchIntentParams(
            vodMovie = vodMovie,
            vodStatus = vodStatus,
            svodTerm = term,
            trackingObject = trackingObject,
            startPositionAfterPadding = timeshiftOffset ?: this.timeshiftOffset,
            streamProperties = streamProperties
        )

    /**
     * Both arguments are unused. Single.just takes a ready value, so vodMovieInfoFactory.create
     * runs on the calling thread as soon as this method is called, not when the Single is
     * subscribed.
     */
    override fun loadProgramInfo(epgRepository: EpgRepository, timeshiftAbsolutePosition: Long): Single<ProgramBaseInfo> =
        Single.just(vodMovieInfoFactory.create(vodMovie))

    /**
     * Holds the repository and info factory shared by every movie it creates. All create arguments
     * are required, and they are passed by name, so their order need not match the constructor's.
     */
    class VodMoviePlayableFactory(
        private val vodStatusRepository: VodStatusRepository,
        private val vodMovieInfoFactory: VodMovieInfoFactory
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
            vodMovie: VodMovie,
            vodStatus: VodStatus?,
            term: Term?,
            sessionId: String?,
            subtitles: List<Subtitle>?,
            isTrailer: Boolean,
            audioLanguages: List<AudioLanguage>?,
            streamProperties: StreamProperties,
            explicitStreamId: String?
        ): Playable =
            VodMoviePlayable(
                streamInfo = streamInfo,
                streamType = streamType,
                castStreamType = castStreamType,
                allowsPreview = allowsPreview,
                resumePosition = resumePosition,
                isMuted = isMuted,
                trackingObject = trackingObject,
                startTime = startTime,
                timeshiftOffset = timeshiftOffset,
                isAdsEnabled = isAdsEnabled,
                playId = playId,
                isSubtitlesEnabled = isSubtitlesEnabled,
                watchTrackingInfo = watchTrackingInfo,
                vodMovie = vodMovie,
                vodStatus = vodStatus,
                vodStatusRepository = vodStatusRepository,
                term = term,
                sessionId = sessionId,
                vodMovieInfoFactory = vodMovieInfoFactory,
                subtitles = subtitles,
                isTrailer = isTrailer,
                audioLanguages = audioLanguages,
                streamProperties = streamProperties,
                explicitStreamId = explicitStreamId
            )
    }
}
