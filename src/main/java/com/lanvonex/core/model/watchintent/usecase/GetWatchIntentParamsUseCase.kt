/*
 * Turns cast custom data into WatchIntentParams by choosing one intent use case for each watch
 * info type and passing on the fields that type needs. execute reads params.customData.watchInfo
 * and picks a handleWatchInfo overload. That overload builds the params object for the matching
 * use case and returns that use case's Single. Live and timeshift infos share one channel-based
 * path. Recordings and replays also carry the position and playWhenReady, and VOD infos carry only
 * the position. Unmatched types end in a failed Single rather than a thrown exception.
 */
package com.lanvonex.core.model.watchintent.usecase

import app.cast.model.LiveWatchInfo
import app.cast.model.RecordingWatchInfo
import app.cast.model.ReplayWatchInfo
import app.cast.model.TimeshiftWatchInfo
import app.cast.model.VodEpisodeWatchInfo
import app.cast.model.VodMovieWatchInfo
import app.cast.model.WatchInfo
import com.lanvonex.core.model.watchintent.WatchIntentParams
import io.reactivex.Single

/**
 * Each injected use case serves one family of watch infos; this class only routes to them and
 * keeps no state of its own.
 */
class GetWatchIntentParamsUseCase(
    private val getLiveWatchIntentUseCase: GetLiveWatchIntentUseCase,
    private val getRecordingWatchIntentUseCase: GetRecordingWatchIntentUseCase,
    private val getReplayWatchIntentUseCase: GetReplayWatchIntentUseCase,
    private val getTimeShiftWatchIntentUseCase: GetTimeShiftWatchIntentUseCase,
    private val getVodMovieWatchIntentUseCase: GetVodMovieWatchIntentUseCase,
    private val getVodEpisodeWatchIntentUseCase: GetVodEpisodeWatchIntentUseCase
) {
    /**
     * Only watchInfo is read from customData; mediaCurrentTime and playWhenReady are dropped for
     * live and timeshift, and playWhenReady is dropped for VOD.
     */
    fun execute(params: GetWatchIntentParamsUseCaseParams): Single<WatchIntentParams> {
        // Kotlin smart-casts watchInfo in single-type branches, so each call resolves to that
        // subtype's overload, while the combined live/timeshift branch leaves it typed as
        // WatchInfo and reaches the WatchInfo overload; any other subtype yields Single.error
        // carrying its class name, so subscribers get it in onError.
        return when (val watchInfo = params.customData.watchInfo) {
            is LiveWatchInfo, is TimeshiftWatchInfo ->
                handleWatchInfo(
                    watchInfo,
                    params.isCastConnect
                )
            is RecordingWatchInfo ->
                handleWatchInfo(
                    watchInfo,
                    params.mediaCurrentTime,
                    params.playWhenReady,
                    params.isCastConnect
                )
            is ReplayWatchInfo ->
                handleWatchInfo(
                    watchInfo,
                    params.mediaCurrentTime,
                    params.playWhenReady,
                    params.isCastConnect
                )
            is VodMovieWatchInfo ->
                handleWatchInfo(
                    watchInfo,
                    params.mediaCurrentTime,
                    params.isCastConnect
                )
            is VodEpisodeWatchInfo ->
                handleWatchInfo(
                    watchInfo,
                    params.mediaCurrentTime,
                    params.isCastConnect
                )
            else ->
                Single.error(
                    GetWatchIntentParamsUseCaseExceptionV2(
                        "This Watch info [${
                        params.customData.watchInfo.javaClass.name
                        }] is not handled!!"
                    )
                )
        }
    }

    // Live and timeshift infos both start live playback on their channel.
    private fun handleWatchInfo(
        watchInfo: WatchInfo,
        isCastConnect: Boolean
    ): Single<WatchIntentParams> {
        // The cast relies on execute sending only Live or Timeshift infos here; any other
        // WatchInfo subtype would throw ClassCastException.
        val channelId = if (watchInfo is LiveWatchInfo)
            watchInfo.channelId
        else
            (watchInfo as TimeshiftWatchInfo).channelId

        // Both kinds reach the live use case with only the channel, so a timeshift info's
        // startTime and the current position are not passed on.
        return getLiveWatchIntentUseCase.execute(
            GetLiveWatchIntentParams(
                channelId,
                isCastConnect
            )
        ).map { it }
    }

    private fun handleWatchInfo(
        watchInfo: LiveWatchInfo,
        isCastConnect: Boolean
    ): Single<WatchIntentParams> {
        return getLiveWatchIntentUseCase.execute(
            GetLiveWatchIntentParams(
                watchInfo.channelId,
                isCastConnect
            )
        ).map { it }
    }

    /**
     * Recordings are looked up by recordingId and forward the position together with
     * playWhenReady.
     */
    private fun handleWatchInfo(
        watchInfo: RecordingWatchInfo,
        mediaCurrentTime: Long,
        playWhenReady: Boolean,
        isCastConnect: Boolean
    ): Single<WatchIntentParams> {
        // The identity map leaves each emitted value unchanged; it only gives the expression the
        // declared Single<WatchIntentParams> type.
        return getRecordingWatchIntentUseCase.execute(
            GetRecordingWatchIntentParams(
                watchInfo.recordingId,
                mediaCurrentTime,
                playWhenReady,
                isCastConnect
            )
        ).map { it }
    }

    /**
     * Replays are keyed by programId instead of a recording, and otherwise forward the same three
     * values as recordings.
     */
    private fun handleWatchInfo(
        watchInfo: ReplayWatchInfo,
        mediaCurrentTime: Long,
        playWhenReady: Boolean,
        isCastConnect: Boolean
    ): Single<WatchIntentParams> {
        return getReplayWatchIntentUseCase.execute(
            GetReplayWatchIntentParams(
                watchInfo.programId,
                mediaCurrentTime,
                playWhenReady,
                isCastConnect
            )
        ).map { it }
    }

    private fun handleWatchInfo(
        watchInfo: TimeshiftWatchInfo,
        mediaCurrentTime: Long,
        playWhenReady: Boolean,
        isCastConnect: Boolean
    ): Single<WatchIntentParams> {
        return Single.just(
            getTimeShiftWatchIntentUseCase.execute(
                GetTimeShiftWatchIntentParams(
                    watchInfo.channelId,
                    mediaCurrentTime,
                    watchInfo.startTime,
                    playWhenReady,
                    isCastConnect
                )
            )
        ).map { it }
    }

    /**
     * Movie intents take the movieId and position but no playWhenReady flag.
     */
    private fun handleWatchInfo(
        watchInfo: VodMovieWatchInfo,
        mediaCurrentTime: Long,
        isCastConnect: Boolean
    ): Single<WatchIntentParams> {
        return getVodMovieWatchIntentUseCase.execute(
            GetVodMovieWatchIntentUseCaseParams(
                watchInfo.movieId,
                mediaCurrentTime,
                isCastConnect
            )
        ).map { it }
    }

    /**
     * An episode is addressed by its series, season and episode ids together, passed in that order
     * ahead of the position.
     */
    private fun handleWatchInfo(
        watchInfo: VodEpisodeWatchInfo,
        mediaCurrentTime: Long,
        isCastConnect: Boolean
    ): Single<WatchIntentParams> {
        return getVodEpisodeWatchIntentUseCase.execute(
            GetVodEpisodeWatchIntentUseCaseParams(
                watchInfo.seriesId,
                watchInfo.seasonId,
                watchInfo.episodeId,
                mediaCurrentTime,
                isCastConnect
            )
        ).map { it }
    }
}
