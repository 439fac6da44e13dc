/*
 * Callbacks a player drives to keep its on-screen controls in step with playback, seeking,
 * buffering, errors and release, plus commands to show, hide and rescale them.
 */
package com.lanvonex.core.views

interface PlayerControls {

    fun onPlaybackStopped()
    fun onPlaybackResumed()
    fun onPlaybackPaused()
    fun onPlayerReady()

    fun showControls()
    fun hideControls()

    fun onSeekStarted()
    fun onSeekFinished()
    fun onBufferingStarted()
    fun onBufferingFinished()
    fun onPlayerError()
    fun onPlayerReleased()

    fun setFullScreenScaleMode(scaleMode: ScaleMode)

    /**
     * The controls are rebuilt from the current player state.
     */
    fun updateControls()

    fun setPlayerIdle(viewType: Int)
}
