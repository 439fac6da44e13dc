/*
 * Extension helpers over ExoPlayer track data. One reports whether any current track group has a
 * format with known video dimensions. The other turns the Tracks groups of one type into
 * MediaTrack entries that carry their selection state.
 */
package com.lanvonex.core.player

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import com.lanvonex.core.model.MediaTrack

fun ExoPlayer.hasVideoTrack(): Boolean {
    val trackGroupArray = currentTrackGroups ?: return false

    for (index in 0 until trackGroupArray.length) {
        val trackGroup = trackGroupArray[index]
        for (i in 0 until trackGroup.length) {
            // pixelCount is NO_VALUE unless both width and height are known. Any format with known
            // dimensions therefore counts as video.
            if (trackGroup.getFormat(i).pixelCount != Format.NO_VALUE) {
                return true
            }
        }
    }

    return false
}

fun Tracks.getTracksOfType(trackType: Int): List<MediaTrack> {
    val mediaTracks: MutableList<MediaTrack> = ArrayList()

    for (trackGroupInfo in groups) {
        if (trackGroupInfo.type == trackType && trackGroupInfo.length > 0) {
            for (i in 0 until trackGroupInfo.length) {
                val trackGroup = trackGroupInfo.mediaTrackGroup
                // Tracks the device cannot handle are skipped, so the result may be shorter than
                // the group.
                if (trackGroupInfo.getTrackSupport(i) == C.FORMAT_HANDLED) {
                    val format = trackGroup.getFormat(i)
                    val mediaTrack = MediaTrack(
                        format = format,
                        groupIndex = trackGroup.indexOf(format),
                        trackGroupId = trackGroup.id
                    )
                    // Mirrors whether the player currently has this track selected.
                    mediaTrack.isEnabled = trackGroupInfo.isTrackSelected(i)
                    mediaTracks.add(mediaTrack)
                }
            }
        }
    }

    return mediaTracks
}
