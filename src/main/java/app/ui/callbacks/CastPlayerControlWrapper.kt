/*
 * Interface for a cast player: skipping, toggling playback and querying its state.
 */
package app.ui.callbacks

interface CastPlayerControlWrapper {
    fun skipForward()
    fun isAvailable(): Boolean
    fun isPlaybackInProgress(): Boolean
    fun skipBackward()
    fun isPlaying(): Boolean
    fun togglePlayback()
}
