package com.lanvonex.jalnenix

/**
 * Callbacks for route, session, cast and playback changes; Content is the type passed to
 * onContentChanged.
 */
interface JalneNixListener<Content> {
    fun onRoutesChanged()
    fun onCastStarted()
    fun onCastStopped()
    fun onPlaybackStarted()
    fun onPlaybackStopped()
    fun onSessionEnded()
    fun onSessionStarted()
    fun onContentChanged(content: Content)
    fun onPlayerReady()
    fun onLoadingChanged(isLoading: Boolean)
}
