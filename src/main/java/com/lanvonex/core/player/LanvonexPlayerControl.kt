/*
 * Declares the player operations that PlayerHostFragment hands to its player view, on top of
 * PlaybackSession. They cover playback state, volume and mute, audio and caption track choice,
 * binding and unbinding a PlayerView, and release. All behaviour comes from implementations.
 */
package com.lanvonex.core.player

import captions.CaptionsListener
import com.lanvonex.core.model.MediaTrack
import player.PlaybackSession
import player.PlayerView

interface LanvonexPlayerControl : PlaybackSession {

    fun isPlaying2(): Boolean

    fun isLive2(): Boolean

    fun release2()

    fun setCaptionsListener(captionsListener: CaptionsListener?)

    fun setVideoListener(videoListener: PlayerView)

    /** Lets go of the view given to setVideoListener. */
    fun clearVideoListener()

    fun setVolume(volume: Float)

    fun setMuted(isMuted: Boolean)

    fun isStreamPaused(): Boolean

    fun getActiveAudioLanguage(): String?

    fun getTrackIndex(trackType: Int): Int

    fun getCurrentTrack(): String?

    fun getPlaybackOffsetMs(): Long

    fun applyTrackSelection(trackType: Int, track: MediaTrack?): Boolean

    fun resume()

    fun getAudioTrackIndex(): Int

    fun stopPlayback()

    fun setPreferredSubtitleLanguage(language: String?)

    fun hasDuration(): Boolean
}
