package player

/**
 * Receives stream lifecycle events and bandwidth samples during playback.
 */
interface StreamingEventListener {
    fun onStreamStarted()
    fun onStreamStopped()
    fun onBandwidthSamples(bandwidthSamples: List<Float>)
    fun onStreamBuffering()
    fun onStreamReady()
    fun onContentComplete()
    fun onStreamError()
    /**
     * Sent when playback moves to another controller, such as between local and cast.
     */
    fun onPlaybackTypeChanged(player: PlayerController)
    /**
     * Sent when the stream's track lists are known or have changed; does nothing unless overridden.
     */
    fun onTracksReady() {}
}
