package com.lanvonex.jalnenix

/**
 * Callbacks for route, session, cast and playback changes; Content is the type passed to
 * onCastStreamInfoChanged. onSessionEnding, onNoMedia and onPlayerIdle do nothing unless a
 * listener overrides them.
 */
interface JalneNixListener<Content> {
    fun onCastRouteSelected()
    fun onCastConnected()
    fun onCastDisconnected()
    fun onCastSessionResumed()
    fun onCastSessionSuspended()
    fun onCastSessionEnded()
    fun onSessionEnding() {}
    fun onCastStreamInfoChanged(content: Content)
    fun onRemoteMediaPlayerStatusUpdated()
    fun onNoMedia() {}
    fun onPlayerIdle() {}
}
