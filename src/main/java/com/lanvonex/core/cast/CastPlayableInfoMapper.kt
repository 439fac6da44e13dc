/*
 * Converts a playable stream into the matching cast description carried in the Cast queue data.
 * One entry point dispatches on the stream's runtime type to a builder per kind (live, replay,
 * timeshift, recording, movie, episode). Each builder copies the shared stream fields (mime type,
 * cast URL, license URL, VAST URL, pre-roll duration), the display text and ids specific to its
 * kind. Only replay and recording use the start-over flag and can drop the VAST URL; the other
 * kinds always copy it. The class holds no state, so its methods may be called in any order.
 */
package com.lanvonex.core.cast

import com.lanvonex.cast.api.model.CastPlayableInfo
import com.lanvonex.cast.api.model.LiveCastPlayableInfo
import com.lanvonex.cast.api.model.RecordingCastPlayableInfo
import com.lanvonex.cast.api.model.ReplayCastPlayableInfo
import com.lanvonex.cast.api.model.TimeshiftCastPlayableInfo
import com.lanvonex.cast.api.model.VodEpisodeCastPlayableInfo
import com.lanvonex.cast.api.model.VodMovieCastPlayableInfo
import com.lanvonex.core.player.PlayableStream
import app.watch.source.LivePlaybackParams
import app.watch.source.RecordingSource
import app.watch.source.ReplaySource
import app.watch.source.TimeshiftPlayable
import app.watch.source.VodEpisodePlayable
import app.watch.source.VodMoviePlayable

class CastPlayableInfoMapper {

    /**
     * This shortcut keeps the ad VAST URL, leaves title at its default and passes null subtitle
     * and image, so the result carries ids and stream data but no other display metadata.
     */
    fun buildCastInfo(playable: PlayableStream, isStartOver: Boolean): CastPlayableInfo {
        return buildCastInfoForPlayable(playable = playable, isStartOver = isStartOver)
    }

    /**
     * Branches are tried top to bottom, so a stream that is an instance of several listed types
     * gets the first matching builder. withoutAdVast and isStartOver reach only the replay and
     * recording builders; for other kinds they are ignored.
     */
    @SuppressWarnings("ComplexMethod")
    fun buildCastInfoForPlayable(
        playable: PlayableStream,
        withoutAdVast: Boolean = false,
        isStartOver: Boolean,
        title: String = "",
        subtitle: String? = null,
        imageUrl: String? = null,
    ): CastPlayableInfo {
        return when (playable) {
            is LivePlaybackParams -> buildLiveInfo(
                playable = playable,
                title = title,
                subtitle = subtitle,
                imageUrl = imageUrl,
            )
            is ReplaySource -> buildReplayInfo(
                playable = playable,
                title = title,
                subtitle = subtitle,
                imageUrl = imageUrl,
                withoutAdVast = withoutAdVast,
                isStartOver = isStartOver,
            )
            is TimeshiftPlayable -> buildTimeshiftInfo(
                playable = playable,
                title = title,
                subtitle = subtitle,
                imageUrl = imageUrl,
            )
            is RecordingSource -> buildRecordingInfo(
                playable = playable,
                title = title,
                subtitle = subtitle,
                imageUrl = imageUrl,
                withoutAdVast = withoutAdVast,
                isStartOver = isStartOver,
            )
            is VodMoviePlayable -> buildVodMovieInfo(
                playable = playable,
                title = title,
                subtitle = subtitle,
                imageUrl = imageUrl,
            )
            is VodEpisodePlayable -> buildVodEpisodeInfo(
                playable = playable,
                title = title,
                subtitle = subtitle,
                imageUrl = imageUrl,
            )
            else -> {
                // Any other stream type fails here with IllegalArgumentException instead of
                // returning a partial description.
                val className = CastPlayableInfoMapper::class.java.simpleName
                throw IllegalArgumentException("Playable[$className] is not handled !")
            }
        }
    }

    /**
     * Live entries carry only watchId as identity and no start-over flag; the VAST URL is copied
     * unconditionally.
     */
    fun buildLiveInfo(
        playable: LivePlaybackParams,
        title: String,
        subtitle: String?,
        imageUrl: String?,
    ): LiveCastPlayableInfo {
        return LiveCastPlayableInfo(
            watchId = playable.watchId,
            mimeType = playable.mimeType,
            castVastUrl = playable.castAdVastUrl,
            castLicenseUrl = playable.castLicenseUrl,
            preRollDuration = playable.preRollDuration,
            castUrl = playable.castUrl,
            title = title,
            subtitle = subtitle,
            imageUrl = imageUrl,
        )
    }

    fun buildRecordingInfo(
        playable: RecordingSource,
        title: String,
        subtitle: String?,
        imageUrl: String?,
        withoutAdVast: Boolean,
        isStartOver: Boolean,
    ): RecordingCastPlayableInfo {
        // The VAST URL is kept unless withoutAdVast is true. For example, a recording whose stream
        // lists a preroll ad yields that ad's cast VAST URL with the default false, but null when
        // called with true. Identity is the recording id plus its start time in milliseconds.
        return RecordingCastPlayableInfo(
            recordingId = playable.recordingInfo.id,
            startInMillis = playable.recordingInfo.startInMillis,
            isStartOver = isStartOver,
            mimeType = playable.mimeType,
            castVastUrl = if (!withoutAdVast) playable.castAdVastUrl else null,
            castLicenseUrl = playable.castLicenseUrl,
            preRollDuration = playable.preRollDuration,
            castUrl = playable.castUrl,
            title = title,
            subtitle = subtitle,
            imageUrl = imageUrl,
        )
    }

    fun buildReplayInfo(
        playable: ReplaySource,
        title: String,
        subtitle: String?,
        imageUrl: String?,
        withoutAdVast: Boolean,
        isStartOver: Boolean,
    ): ReplayCastPlayableInfo {
        // The same ad rule applies as for recordings; a replay is identified by both the watch id
        // and the program id from programInfo.
        return ReplayCastPlayableInfo(
            watchId = playable.watchId,
            programId = playable.programInfo.id,
            isStartOver = isStartOver,
            mimeType = playable.mimeType,
            castVastUrl = if (!withoutAdVast) playable.castAdVastUrl else null,
            castLicenseUrl = playable.castLicenseUrl,
            preRollDuration = playable.preRollDuration,
            castUrl = playable.castUrl,
            title = title,
            subtitle = subtitle,
            imageUrl = imageUrl,
        )
    }

    fun buildTimeshiftInfo(
        playable: TimeshiftPlayable,
        title: String,
        subtitle: String?,
        imageUrl: String?,
    ): TimeshiftCastPlayableInfo {
        // The window bounds come from timeshiftSettings as start and end, and the ad VAST URL is
        // always kept here.
        return TimeshiftCastPlayableInfo(
            watchId = playable.watchId,
            start = playable.timeshiftSettings.startTime,
            end = playable.timeshiftSettings.endTime,
            mimeType = playable.mimeType,
            castVastUrl = playable.castAdVastUrl,
            castLicenseUrl = playable.castLicenseUrl,
            preRollDuration = playable.preRollDuration,
            castUrl = playable.castUrl,
            title = title,
            subtitle = subtitle,
            imageUrl = imageUrl,
        )
    }

    fun buildVodEpisodeInfo(
        playable: VodEpisodePlayable,
        title: String,
        subtitle: String?,
        imageUrl: String?,
    ): VodEpisodeCastPlayableInfo {
        // Episode identity spans episode, series and season ids; the token is null when the
        // episode data has no term.
        return VodEpisodeCastPlayableInfo(
            id = playable.vodEpisodePlayableData.id,
            seriesId = playable.vodEpisodePlayableData.seriesId,
            seasonId = playable.vodEpisodePlayableData.seasonId,
            token = playable.vodEpisodePlayableData.term?.token,
            mimeType = playable.mimeType,
            castVastUrl = playable.castAdVastUrl,
            castLicenseUrl = playable.castLicenseUrl,
            preRollDuration = playable.preRollDuration,
            castUrl = playable.castUrl,
            title = title,
            subtitle = subtitle,
            imageUrl = imageUrl,
        )
    }

    fun buildVodMovieInfo(
        playable: VodMoviePlayable,
        title: String,
        subtitle: String?,
        imageUrl: String?,
    ): VodMovieCastPlayableInfo {
        // The movie token is read from the playable's own term rather than from vodMovie, and is
        // null when term is null.
        return VodMovieCastPlayableInfo(
            id = playable.vodMovie.id,
            token = playable.term?.token,
            mimeType = playable.mimeType,
            castVastUrl = playable.castAdVastUrl,
            castLicenseUrl = playable.castLicenseUrl,
            preRollDuration = playable.preRollDuration,
            castUrl = playable.castUrl,
            title = title,
            subtitle = subtitle,
            imageUrl = imageUrl,
        )
    }
}
