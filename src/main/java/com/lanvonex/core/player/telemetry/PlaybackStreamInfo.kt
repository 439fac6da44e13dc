/*
 * Maps a WatchIntent to the asset type, stream type and identifiers that playback telemetry
 * reports. The factory `from` branches on the intent's concrete type. For each kind it picks an
 * AssetType, resolves the StreamType from the intent's stream properties, and copies whichever ids
 * that kind carries.
 */
package com.lanvonex.core.player.telemetry

import com.lanvonex.core.model.StreamType
import com.lanvonex.core.model.watchintent.LiveWatchIntent
import com.lanvonex.core.model.watchintent.RecordingWatchIntent
import com.lanvonex.core.model.watchintent.ReplayWatchIntent
import com.lanvonex.core.model.watchintent.TimeshiftWatchIntent
import com.lanvonex.core.model.watchintent.VodEpisodeWatchIntent
import com.lanvonex.core.model.watchintent.VodMovieWatchIntent
import com.lanvonex.core.model.watchintent.VodTrailerWatchIntent
import com.lanvonex.core.model.watchintent.WatchIntent

/**
 * Every branch except the fallback fills assetId. streamId and externalStreamId default to null
 * and are set only by the VOD branches, so readers must treat them as optional.
 */
data class PlaybackStreamInfo(
    val assetType: AssetType,
    val streamType: StreamType,
    val assetId: String?,
    val streamId: String? = null,
    val externalStreamId: String? = null,
) {

    companion object {

        /**
         * Every known intent kind resolves its stream type the same way, through StreamType.find
         * on its stream properties. The kinds differ only in asset type and ids. LIVE and
         * TIMESHIFT both report the channel cid, so on the same channel they share an assetId and
         * differ only in assetType.
         */
        fun from(watchIntent: WatchIntent): PlaybackStreamInfo {
            // All three VOD kinds map to AssetType.VOD. Episodes and movies use the term token as
            // assetId and the streaming option's token as streamId, which is null when there is no
            // option. Trailers use the trailer id and send no streamId. Any other intent yields
            // UNKNOWN with a null assetId instead of throwing.
            return when (watchIntent) {
                is LiveWatchIntent -> PlaybackStreamInfo(
                    assetType = AssetType.LIVE,
                    streamType = StreamType.find(watchIntent.streamProperties.streamType.zapiStreamType),
                    assetId = watchIntent.channelData.cid,
                )

                is RecordingWatchIntent -> PlaybackStreamInfo(
                    assetType = AssetType.RECORDING,
                    streamType = StreamType.find(watchIntent.streamProperties.streamType.zapiStreamType),
                    assetId = watchIntent.recordingInfo.id.toString(),
                )

                is ReplayWatchIntent -> PlaybackStreamInfo(
                    assetType = AssetType.REPLAY,
                    streamType = StreamType.find(watchIntent.streamProperties.streamType.zapiStreamType),
                    assetId = watchIntent.programInfo.id.toString(),
                )

                is TimeshiftWatchIntent -> PlaybackStreamInfo(
                    assetType = AssetType.TIMESHIFT,
                    streamType = StreamType.find(watchIntent.streamProperties.streamType.zapiStreamType),
                    assetId = watchIntent.channelData.cid,
                )

                is VodEpisodeWatchIntent -> PlaybackStreamInfo(
                    assetType = AssetType.VOD,
                    streamType = StreamType.find(watchIntent.streamProperties.streamType.zapiStreamType),
                    assetId = watchIntent.getTermToken(),
                    streamId = watchIntent.getStreamingOption()?.token,
                    externalStreamId = watchIntent.externalStreamId
                )

                is VodMovieWatchIntent -> PlaybackStreamInfo(
                    assetType = AssetType.VOD,
                    streamType = StreamType.find(watchIntent.streamProperties.streamType.zapiStreamType),
                    assetId = watchIntent.termToken,
                    streamId = watchIntent.streamingOption?.token,
                    externalStreamId = watchIntent.externalStreamId
                )

                is VodTrailerWatchIntent -> PlaybackStreamInfo(
                    assetType = AssetType.VOD,
                    streamType = StreamType.find(watchIntent.streamProperties.streamType.zapiStreamType),
                    assetId = watchIntent.vodTrailerInfo.id,
                    externalStreamId = watchIntent.vodTrailerInfo.externalStreamId
                )

                else -> PlaybackStreamInfo(
                    assetType = AssetType.UNKNOWN,
                    streamType = StreamType.UNKNOWN,
                    assetId = null,
                )
            }
        }
    }

}
