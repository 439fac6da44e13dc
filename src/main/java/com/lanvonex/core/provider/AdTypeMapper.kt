/*
 * Interprets ad type strings and pulls ad-related identifiers out of a playable stream.
 * toPlayerAction turns a raw type into the stored form that the is* checks compare against, so raw
 * values must be mapped first: "preroll" becomes "start", which makes both isStartAd and
 * isSkippableAd true.
 */
package com.lanvonex.core.provider

import app.tracking.events.ReplayEvent
import app.watch.source.RecordingSource
import app.watch.source.ReplaySource
import com.lanvonex.core.player.PlayableStream

class AdTypeMapper {

    fun isSkippableAd(adType: String): Boolean {
        // True for both stored types that toPlayerAction can produce.
        return adType == "fast_forward" || adType == "start"
    }

    fun isFastForwardAd(adType: String): Boolean {
        return adType == "fast_forward"
    }

    fun isStartAd(adType: String): Boolean {
        return adType == "start"
    }

    // Maps a raw ad type to the stored one; unknown types give null.
    fun toPlayerAction(adType: String): String? {
        return when (adType) {
            "bcff" -> "fast_forward"
            "preroll" -> "start"
            else -> null
        }
    }

    fun getCidFromPlayable(playable: PlayableStream?): String? {
        // Only replay and recording sources carry these ids; any other stream, or null, gives
        // null, and the same split holds for the two methods below.
        return when (playable) {
            is ReplaySource -> playable.programInfo.cid
            is RecordingSource -> playable.recordingInfo.cid
            else -> null
        }
    }

    fun getProgramIdFromPlayable(playable: PlayableStream?): Long? {
        return when (playable) {
            is ReplaySource -> playable.programInfo.programId
            is RecordingSource -> playable.recordingInfo.programId
            else -> null
        }
    }

    fun getSourceType(playable: PlayableStream?): ReplayEvent.StreamType2? {
        return when (playable) {
            is ReplaySource -> ReplayEvent.StreamType2.REPLAY
            is RecordingSource -> ReplayEvent.StreamType2.RECORDING
            else -> null
        }
    }
}
