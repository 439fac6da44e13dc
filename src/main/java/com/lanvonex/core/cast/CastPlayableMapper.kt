/*
 * Builds the cast description for a playable stream and returns it as an RxJava Single of
 * CastMediaInfo. The public map method picks one private builder by the stream's runtime type.
 * Live and timeshift builders look up the programme airing now, recordings fetch the channel and
 * then the show, replays fetch only the channel, and VOD items resolve at once from data they
 * already carry. Each builder gets base info from CastPlayableInfoMapper, overlays timing fields
 * with copy, and pairs that info with the object MediaInfoFactory creates from it.
 */
package com.lanvonex.core.cast

import com.lanvonex.core.component.channel.ChannelLogoUriFactory
import com.lanvonex.core.epg.EpgRepository
import com.lanvonex.core.player.PlayableStream as Playable
import app.watch.source.LivePlaybackParams
import app.watch.source.RecordingSource
import app.watch.source.ReplaySource
import app.watch.source.TimeshiftPlayable
import app.watch.source.VodEpisodePlayable
import app.watch.source.VodMoviePlayable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import factory.Channel2 as Channel
import factory.ChannelsDataSource
import ub.MediaInfoFactory
import app.media.ImageSize
import app.media.ImageUrlBuilder as ImageUrlBuilderFactory

/**
 * Keeps no mutable state; every field is an injected collaborator used afresh on each map call.
 */
class CastPlayableMapper(
    private val epgRepository: EpgRepository,
    private val zapiImageUrlFactory: ImageUrlBuilderFactory,
    private val channelsDataSource: ChannelsDataSource,
    private val channelLogoUriFactory: ChannelLogoUriFactory,
    private val castPlayableInfoMapper: CastPlayableInfoMapper,
    private val mediaInfoFactory: MediaInfoFactory,
) {
    /**
     * Title and subtitle come from the programme airing now on the live channel, and its start and
     * end replace whatever buildLiveInfo set. A null watchId throws NullPointerException while the
     * Single is being assembled, not as an error signal.
     */
    private fun mapLive(playable: LivePlaybackParams): Single<CastMediaInfo> = epgRepository
        .getNowProgramInfo(playable.watchId!!)
        .map { programInfo ->
            val playableInfo = castPlayableInfoMapper.buildLiveInfo(
                playable = playable,
                title = programInfo.title,
                subtitle = programInfo.episodeTitle,
                imageUrl = channelLogoUriFactory.buildQualityLogoUrl(Channel(playable.getChannel()), Channel.DEFAULT_LOGO_TYPE),
            ).copy(
                programStartTimestamp = programInfo.startInMillis,
                programEndTimestamp = programInfo.endInMillis,
            )

            CastMediaInfo(playableInfo, mediaInfoFactory.create(playableInfo))
        }

    /**
     * The two lookups run in sequence: flatMap starts the show lookup only after the channel
     * resolves, and an error from either fails the returned Single. isCastConnect drops the ad
     * VAST and isGt12Enabled turns on start-over.
     */
    private fun mapRecording(
        playable: RecordingSource,
        isGt12Enabled: Boolean,
        isCastConnect: Boolean,
    ): Single<CastMediaInfo> {
        return channelsDataSource
            .getChannel(playable.watchId!!)
            .flatMap { channelData ->
                epgRepository
                    .findShow2(playable.recordingInfo.programId, playable.watchId)
                    .map { programInfo ->
                        val playableInfo = castPlayableInfoMapper.buildRecordingInfo(
                            playable = playable,
                            title = playable.recordingInfo.title,
                            subtitle = playable.recordingInfo.episodeTitle,
                            imageUrl = channelLogoUriFactory.buildQualityLogoUrl(channelData, Channel.DEFAULT_LOGO_TYPE),
                            withoutAdVast = isCastConnect,
                            isStartOver = isGt12Enabled,
                        ).copy(
                            programStartTimestamp = programInfo.startInMillis,
                            programEndTimestamp = programInfo.endInMillis,
                            watchStartOffset = playable.streamInfo.paddingInfo.pre.millis,
                            watchEndOffset = playable.streamInfo.paddingInfo.post.millis,
                        )

                        CastMediaInfo(playableInfo, mediaInfoFactory.create(playableInfo))
                    }
            }
    }

    /**
     * The replay already carries its programme info, so only the channel is fetched, for its logo,
     * and no EPG call is made.
     */
    private fun mapReplay(
        playable: ReplaySource,
        isGt12Enabled: Boolean,
        isCastConnect: Boolean,
    ): Single<CastMediaInfo> {
        return channelsDataSource
            .getChannel(playable.watchId!!)
            .map { channelData ->
                val playableInfo = castPlayableInfoMapper.buildReplayInfo(
                    playable = playable,
                    title = playable.programInfo.title,
                    subtitle = playable.programInfo.episodeTitle,
                    imageUrl = channelLogoUriFactory.buildQualityLogoUrl(channelData, Channel.DEFAULT_LOGO_TYPE),
                    withoutAdVast = isCastConnect,
                    isStartOver = isGt12Enabled,
                ).copy(
                    watchStartOffset = playable.streamInfo.paddingInfo.pre.millis,
                    watchEndOffset = playable.streamInfo.paddingInfo.post.millis,
                    programStartTimestamp = playable.programInfo.startInMillis,
                    programEndTimestamp = playable.programInfo.endInMillis,
                )

                CastMediaInfo(playableInfo, mediaInfoFactory.create(playableInfo))
            }
    }

    /**
     * Works like mapLive, but the logo channel is wrapped from the timeshift's channel property
     * rather than from getChannel().
     */
    private fun mapTimeshift(playable: TimeshiftPlayable): Single<CastMediaInfo> = epgRepository
        .getNowProgramInfo(playable.watchId!!)
        .map { programInfo ->
            val playableInfo = castPlayableInfoMapper.buildTimeshiftInfo(
                playable = playable,
                title = programInfo.title,
                subtitle = programInfo.episodeTitle,
                imageUrl = channelLogoUriFactory.buildQualityLogoUrl(Channel(playable.channel), Channel.DEFAULT_LOGO_TYPE),
            ).copy(
                programStartTimestamp = programInfo.startInMillis,
                programEndTimestamp = programInfo.endInMillis,
            )

            CastMediaInfo(playableInfo, mediaInfoFactory.create(playableInfo))
        }

    /**
     * Needs no I/O, so the result is wrapped with Single.just and emits at once on subscribe. The
     * duration comes from the episode data in milliseconds.
     */
    private fun mapVodEpisode(playable: VodEpisodePlayable): Single<CastMediaInfo> {
        val playableInfo = castPlayableInfoMapper.buildVodEpisodeInfo(
            playable = playable,
            title = playable.vodEpisodePlayableData.title,
            subtitle = playable.vodEpisodePlayableData.subtitle,
            imageUrl = zapiImageUrlFactory.buildImageUrl(playable.vodEpisodePlayableData.imageToken, ImageSize.ORIGINAL),
        ).copy(actualDuration = playable.vodEpisodePlayableData.durationInMillis)
        return Single.just(CastMediaInfo(playableInfo, mediaInfoFactory.create(playableInfo)))
    }

    private fun mapVodMovie(playable: VodMoviePlayable): Single<CastMediaInfo> {
        // A null movie title becomes an empty string, and the description serves as the subtitle.
        val playableInfo = castPlayableInfoMapper.buildVodMovieInfo(
            playable = playable,
            title = playable.vodMovie.title ?: "",
            subtitle = playable.vodMovie.description,
            imageUrl = zapiImageUrlFactory.buildImageUrl(playable.vodMovie.imageToken, ImageSize.ORIGINAL),
        ).copy(actualDuration = TimeUnit.MINUTES.toMillis(playable.vodMovie.runtimeInMinutes.toLong()))
        return Single.just(CastMediaInfo(playableInfo, mediaInfoFactory.create(playableInfo)))
    }

    /**
     * Branches are checked in order, so a stream matching more than one type takes the first
     * branch that fits. The two flags reach only the replay and recording builders. Unsupported
     * types come back as an IllegalArgumentException error Single rather than a thrown exception.
     */
    fun map(playable: Playable, isGt12Enabled: Boolean, isCastConnect: Boolean): Single<CastMediaInfo> {
        return when (playable) {
            is LivePlaybackParams -> mapLive(playable)
            is ReplaySource -> mapReplay(playable, isGt12Enabled, isCastConnect)
            is TimeshiftPlayable -> mapTimeshift(playable)
            is RecordingSource -> mapRecording(playable, isGt12Enabled, isCastConnect)
            is VodMoviePlayable -> mapVodMovie(playable)
            is VodEpisodePlayable -> mapVodEpisode(playable)
            else -> Single.error(IllegalArgumentException("Playable[${playable.javaClass.name}] is not supported!"))
        }
    }
}
