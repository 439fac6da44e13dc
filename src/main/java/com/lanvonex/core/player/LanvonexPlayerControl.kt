package com.lanvonex.core.player

import captions.CaptionsListener
import player.PlaybackSession
import player.PlayerView

/**
 * The 2-suffixed members sit alongside those inherited from PlaybackSession.
 */
interface LanvonexPlayerControl : PlaybackSession {

    fun isPlaying2(): Boolean

    fun isLive2(): Boolean

    fun release2()

    fun setCaptionsListener(captionsListener: CaptionsListener)

    fun setVideoListener(videoListener: PlayerView)

    fun setVolume(volume: Float)

    fun setMuted(isMuted: Boolean)
}
