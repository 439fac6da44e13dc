/*
 * Playback lifecycle callbacks that each have an empty default body, so implementers override only
 * the events they need.
 */
package player

interface PlayerEventListener {

    fun onPlaybackPrepared() {}

    fun onPlaybackStateChanged(status: Int) {}

    fun onPlaybackBuffering() {}

    fun onPlaybackReady() {}

    fun onPlaybackEnded() {}

    fun onPlaybackPaused() {}

    fun onPlaybackResumed() {}

    fun onPlaybackError() {}

    fun onPlaybackStopped() {}
}
