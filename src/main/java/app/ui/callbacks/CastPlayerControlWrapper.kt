package app.ui.callbacks

/**
 * Playback control operations that a cast player exposes to the UI.
 */
interface CastPlayerControlWrapper {
    fun onStart()
    fun isLoading(): Boolean
    fun isEnabled(): Boolean
    fun onStop()
    fun isSelected(): Boolean
    fun onRefresh()
}
